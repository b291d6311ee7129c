package app.telmetia.ui

import com.meltalia.telmetia.data.OnboardingResult

/**
 * Onboarding screen state: busy and slow flags, the last error string,
 * the onboarding result, the form draft and the saving flag.
 */
data class OnboardUiState(
    val busy: Boolean = false,
    val error: String? = null,
    val result: OnboardingResult? = null,
    val draft: OnboardDraft = OnboardDraft(null, "", "", "", ""),
    val slow: Boolean = false,
    val saving: Boolean = false,
)
