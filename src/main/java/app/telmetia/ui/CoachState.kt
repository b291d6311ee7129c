/*
 * Immutable snapshot of coach requests: busy flag, collected replies, error text and upgrade flag.
 */
package app.telmetia.ui

data class CoachState(
    val busy: Boolean = false,
    val replies: List<String> = emptyList(),
    val error: String? = null,
    val upgrade: Boolean = false,
)
