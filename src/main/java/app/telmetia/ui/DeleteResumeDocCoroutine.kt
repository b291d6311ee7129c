/*
 * Asks the server to delete a resume document, swallowing any error, then always reloads the
 * resume.
 */
package app.telmetia.ui

import app.api.ApiHolder

internal suspend fun ResumeViewModel.deleteResumeDocCoroutine(docId: String) {
    try { ApiHolder.api.deleteResumeDoc(docId) } catch (_: Throwable) {}
    loadResume()
}
