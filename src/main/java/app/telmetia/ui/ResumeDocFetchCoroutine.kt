/*
 * Loads a resume document by id into the open state, or records the mapped error; busy is cleared
 * either way.
 */
package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper

internal suspend fun ResumeViewModel.resumeDocFetchCoroutine(docId: String) {
    try {
        val doc = ApiHolder.api.resumeDoc(docId)
        // Opening resets dirty, message, share URL and preview so none of them carry over from the
        // prior document.
        mutableState.value = mutableState.value.copy(
            busy = false,
            openId = doc.id,
            title = doc.title,
            doc = doc.doc,
            dirty = false,
            msg = null,
            shareUrl = null,
            preview = emptyList(),
        )
    } catch (e: Throwable) {
        mutableState.value = mutableState.value.copy(busy = false, error = ErrorMapper.getErrorMessage(e))
    }
}
