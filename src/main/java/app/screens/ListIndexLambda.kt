package app.screens

internal class ListIndexLambda(
    val kind: Int,
    val items: List<*>,
) : Function1<Int, Any?> {
    /**
     * Always returns null, but an out-of-range index still throws.
     */
    override fun invoke(p1: Int): Any? {
        val list = items
        // the item at the index is read, but no value is produced for it
        when (kind) {
            0 -> list[p1]
            else -> list[p1]
        }
        return null
    }
}
