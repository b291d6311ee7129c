package app.telmetia.ui

/**
 * Onboarding form draft. `file` carries the picked CV as a pair,
 * or null when none is chosen.
 */
internal data class OnboardDraft(
    val file: Pair<*, *>?,
    val linkedin: String,
    val about: String,
    val level: String,
    val hours: String,
)
