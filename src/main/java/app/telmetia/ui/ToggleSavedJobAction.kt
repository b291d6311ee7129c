/*
 * Flips whether a job is saved: if the job is in the saved set it is unsaved on the server and
 * removed, otherwise it is saved and added.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.JobIdBody

suspend fun ToggleSavedJobAction(jobId: String, viewModel: AuthViewModel) {
    val currentSaved = viewModel.mutableState.value.saved
    runCatching {
        if (jobId in currentSaved) {
            ApiHolder.api.unsave(jobId)
            // The set changes only after the server call returns, so a failure leaves it unchanged
            // and goes to onLoginError.
            viewModel.mutableState.value = viewModel.mutableState.value.copy(saved = currentSaved - jobId)
        } else {
            ApiHolder.api.save(JobIdBody(jobId))
            viewModel.mutableState.value = viewModel.mutableState.value.copy(saved = currentSaved + jobId)
        }
    }.onFailure { throwable ->
        viewModel.onLoginError(throwable)
    }
}
