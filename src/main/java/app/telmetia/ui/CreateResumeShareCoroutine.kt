/*
 * Requests a share link for a resume and stores its URL; any failure stores a mapped error
 * instead, and both paths clear busy.
 */
package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper
import com.meltalia.telmetia.data.ShareBody

internal suspend fun ResumeViewModel.createResumeShareCoroutine(resumeId: String) {
    try {
        val res = ApiHolder.api.createResumeShare(resumeId, ShareBody())
        mutableState.value = mutableState.value.copy(busy = false, shareUrl = res.url)
    } catch (e: Throwable) {
        mutableState.value = mutableState.value.copy(busy = false, error = ErrorMapper.getErrorMessage(e))
    }
}
