package app.screens

/** Applies the combiner to the element picked from each of two lists. */
internal class ListMergeCombiner(val combiner: FormulaEvaluator) : (List<*>, List<*>) -> Any? {
    /**
     * The result is whatever compareValues returns; firstOrNull is applied to both lists alike.
     */
    override fun invoke(a: List<*>, b: List<*>) = combiner.compareValues(a.firstOrNull(), b.firstOrNull())
}
