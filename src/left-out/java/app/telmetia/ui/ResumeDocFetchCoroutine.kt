package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper

internal suspend fun ResumeViewModel.resumeDocFetchCoroutine(docId: String) {
    try {
        val doc = ApiHolder.api.resumeDoc(docId)
        // A successful load clears the save flag, message, share link and suggestions from any
        // earlier document; error is left unchanged.
        mutableState.value = mutableState.value.copy(
            loading = false,
            resumeId = doc.resumeId,
            title = doc.title,
            docData = doc.doc,
            saving = false,
            message = null,
            shareUrl = null,
            suggestions = emptyList(),
        )
    } catch (e: Throwable) {
        mutableState.value = mutableState.value.copy(loading = false, error = ErrorMapper.getErrorMessage(e))
    }
}
