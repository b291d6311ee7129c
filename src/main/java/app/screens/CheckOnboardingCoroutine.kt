/*
 * Starts saving the onboarding draft once a result exists but is unsaved: it checks the captured
 * Compose state first, then re-reads the view model's own state before acting.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.telmetia.ui.GapViewModel
import app.telmetia.ui.OnboardUiState
import kotlinx.coroutines.launch

class CheckOnboardingCoroutine(
    private val enabled: Boolean,
    private val viewModel: GapViewModel,
    private val state: MutableState<OnboardUiState>,
) {
    suspend fun invokeSuspend() {
        if (enabled && state.value.result != null) {
            val value = state.value.result
            if (value == null || value.saved) {
                return
            }
            val latest = viewModel.mutableState
            val current = latest.value
            val res = current.result
            // Proceeds only with an unsaved result, no save already running, and a file, a
            // non-blank link or non-blank about text.
            if (res != null && !res.saved && !current.saving && (current.draft.file != null || !current.draft.linkedin.isBlank()
                        || !current.draft.about.isBlank())
            ) {
                // Set before launching, so a repeat run sees saving and skips.
                latest.value = latest.value.copy(saving = true)
                viewModel.viewModelScope.launch { viewModel.save(current) }
            }
        }
    }
}
