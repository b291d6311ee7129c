/*
 * Submits the draft held in the onboarding UI state. On success it saves the language preference
 * with the draft's level and stores the result. On failure it only clears saving and sets no
 * error.
 */
package app.telmetia.ui

import app.api.ApiHolder
import app.api.LanguagePreference

internal suspend fun submitOnboarding(repository: GapViewModel, request: OnboardUiState) {
    runCatching {
        ApiHolder.api.onboarding(repository.buildRequestBody(request.draft))
    }.onSuccess { result ->
        LanguagePreference.save(result, request.draft.level)
        repository.mutableState.value = repository.mutableState.value.copy(
            result = result,
            saving = false,
        )
    }.onFailure {
        repository.mutableState.value = repository.mutableState.value.copy(saving = false)
    }
}
