package app.telmetia.ui

/**
 * Onboarding form draft. `file` carries the picked CV as a pair,
 * or null when none is chosen.
 */
data class OnboardDraft(
    val file: Pair<String, ByteArray>?,
    val linkedin: String,
    val about: String,
    val level: String,
    val hours: String,
)
