package app.api

import androidx.compose.runtime.mutableStateOf
import com.meltalia.telmetia.data.OnboardingResult

/**
 * How plainly the AI features should explain things, sent with each goal: "simple" for someone
 * new to IT, "technical" for someone already working in it, "standard" otherwise; null until
 * onboarding has read the user.
 */
object LanguagePreference {
    val language = mutableStateOf<String?>(null)

    /**
     * Sets the language from what onboarding read and the background the user picked ([level]); a
     * picked background wins over the years that were read.
     */
    fun save(result: OnboardingResult, level: String) {
        language.value = when {
            level.startsWith("Student") || level.isBlank() && result.level == "fresher" -> "simple"
            level.startsWith("Already in IT") || level.isBlank() && result.level in setOf("mid", "senior") -> "technical"
            else -> "standard"
        }
    }
}
