/*
 * Marks a document primary on the server. On success it applies a ResumeDocUpdate to the profile
 * state; on failure it reports through applyError and leaves the state untouched.
 */
package app.telmetia.ui

import app.api.ApiHolder
import app.screens.ResumeDocUpdate

internal suspend fun ProfileViewModel.setPrimaryDocCoroutine(docId: String) {
    try {
        ApiHolder.api.setPrimaryDoc(docId)
    } catch (e: Throwable) {
        applyError(e)
        return
    }
    state.value = ResumeDocUpdate(docId, 24)(state.value) as ProfileUi
}
