package app.screens

/**
 * Forwards a String argument to [delegate]; modes 4, 5 and 6 first truncate it
 * to 120, 8000 and 80 characters.
 */
class TruncatingStringFunction(
    val mode: Int,
    val delegate: (String) -> Unit,
) : (Any?) -> Any {
    /**
     * Modes 0 to 3, and any unlisted mode, forward the string unchanged. Only modes 4, 5 and 6
     * truncate it.
     */
    override fun invoke(p1: Any?): Any = when (mode) {
        in listOf(0, 1, 2, 3) -> {
            delegate(p1 as String)
        }
        4 -> {
            delegate((p1 as String).take(120))
        }
        5 -> {
            delegate((p1 as String).take(8_000))
        }
        6 -> {
            delegate((p1 as String).take(80))
        }
        else -> {
            delegate(p1 as String)
        }
    }
}
