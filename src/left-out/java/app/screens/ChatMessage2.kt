package app.screens

/**
 * actions and source default to empty, so a plain message needs only mine and text.
 */
data class Msg(
    val mine: Boolean,
    val text: String,
    val actions: List<String> = emptyList(),
    val source: String = "",
)
