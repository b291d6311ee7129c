package app.telmetia.ui

import android.content.Context
import app.api.ErrorMapper

internal suspend fun ResumeViewModel.exportResumeFlow(resumeId: String, context: Context, format: String) {
    // Clears any previous export and error before starting.
    state.value = state.value.copy(busy = true, error = null, exported = null)
    val file = try {
        exportResumeDocCoroutine(context, resumeId, format)
    } catch (e: Throwable) {
        // busy is cleared on failure too.
        state.value = state.value.copy(busy = false, message = null, error = ErrorMapper.getErrorMessage(e))
        return
    }
    state.value = state.value.copy(busy = false, message = null, exported = file to format)
}
