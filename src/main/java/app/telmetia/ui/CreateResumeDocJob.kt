/*
 * Creates a resume document on the server from the given text and optional name, and installs the
 * reply in the view model's state as the open, clean document. It then reloads the resume. Any
 * failure clears busy and sets the mapped error message.
 */
package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.CreateDocBody

internal suspend fun ResumeViewModel.createResumeDocJob(name: String?, resumeText: String) {
    try {
        // A null or blank name is sent as a null title.
        val resp =
            ApiHolder.api.createResumeDoc(
                CreateDocBody(
                    title = name?.takeIf { it.isNotBlank() },
                    text = resumeText,
                ),
            )
        // Replaces any previous doc in full; dirty is cleared and the share link and preview are reset.
        mutableState.value =
            mutableState.value.copy(
                busy = false,
                openId = resp.id,
                title = resp.title,
                doc = resp.doc,
                dirty = false,
                msg = "Created. Check each section below.",
                shareUrl = null,
                preview = emptyList(),
            )
        loadResume()
    } catch (t: Throwable) {
        mutableState.value = mutableState.value.copy(busy = false, error = ErrorMapper.getErrorMessage(t))
    }
}
