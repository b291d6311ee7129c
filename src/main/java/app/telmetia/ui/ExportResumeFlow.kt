/*
 * Runs a resume export. It marks the state busy and clears any old error and export first. It then
 * stores either the mapped error message or the saved file paired with its format.
 */
package app.telmetia.ui

import android.content.Context
import app.api.ErrorMapper

internal suspend fun ResumeViewModel.exportResumeFlow(resumeId: String, context: Context, format: String) {
    mutableState.value = mutableState.value.copy(busy = true, error = null, exported = null)
    val file = try {
        exportResumeDocCoroutine(context, resumeId, format)
    } catch (e: Throwable) {
        mutableState.value = mutableState.value.copy(busy = false, msg = null, error = ErrorMapper.getErrorMessage(e))
        // Returning here keeps the success update below from running after a failure.
        return
    }
    mutableState.value = mutableState.value.copy(busy = false, msg = null, exported = file to format)
}
