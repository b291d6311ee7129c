package app.screens

/**
 * One line of a terminal: 0 is an echoed command, 1 plain output, 2 an error. Equality and hashing
 * compare both kind and text, as in any data class.
 */
data class TextLine(val text: String, val kind: Int)
