package app.screens

/**
 * Equality and hashing compare both kind and text, as in any data class.
 */
data class Line(val kind: Int, val text: String)
