package app.telmetia.ui

/** Handle availability check state. */
data class AvailState(
    val checking: Boolean = false,
    val ok: Boolean? = null,
    val msg: String = "",
    val suggestions: List<String> = emptyList(),
)
