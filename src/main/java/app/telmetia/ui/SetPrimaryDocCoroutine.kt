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
    // Local state changes only after the server accepts the change.
    state.value = ResumeDocUpdate(docId, 24)(state.value) as ProfileUi
}

// Marks the doc with this id as the primary one and every other doc as not primary.
private fun ProfileUi.setPrimaryDocUpdate(docId: String): ProfileUi = copy(docs = docs.map { it.copy(isPrimary = it.id == docId) })
