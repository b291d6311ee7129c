package app.screens

/** Applies the combiner to the element picked from each of two lists. */
internal class ListMergeCombiner(val combiner: FormulaEvaluator) : (List<*>, List<*>) -> Any? {
    /**
     * The result is whatever compareValues returns; Extras.Y is applied to both lists alike.
     */
    override fun invoke(a: List<*>, b: List<*>) = combiner.compareValues(Extras.Y(a), Extras.Y(b))
}
