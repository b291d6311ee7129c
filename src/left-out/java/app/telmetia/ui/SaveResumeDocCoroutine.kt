/*
 * Saves the resume document with an optional title and default flag, then clears the loading and
 * saving flags and either posts "Saved." and runs onSaved, or stores the mapped error.
 */
package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.ResumeDocData
import com.meltalia.telmetia.data.SaveDocBody

internal suspend fun ResumeViewModel.saveResumeDocCoroutine(
    resumeId: String,
    docData: ResumeDocData,
    saveAsDefault: Boolean,
    onSaved: (() -> Unit)?,
) {
    try {
        // A missing or blank title is sent as null.
        val title = mutableState.value.title?.takeIf { it.isNotBlank() }
        ApiHolder.api.saveResumeDoc(
            resumeId = resumeId,
            body = SaveDocBody(doc = docData, title = title, makeDefault = if (saveAsDefault) true else null),
        )
    } catch (e: Throwable) {
        mutableState.value = mutableState.value.copy(loading = false, saving = false, error = ErrorMapper.getErrorMessage(e))
        // On failure saving is cleared and onSaved is skipped; the callback only runs after a
        // successful save.
        return
    }
    mutableState.value = mutableState.value.copy(loading = false, saving = false, message = "Saved.")
    onSaved?.invoke()
}
