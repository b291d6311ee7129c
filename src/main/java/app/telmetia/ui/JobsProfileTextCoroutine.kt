/*
 * Sends profile text to the server and hands the returned profile to applyResumeProfile; a failure
 * instead clears loading and readingResume and records the error.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.TextBody

internal suspend fun JobSearchViewModel.jobsProfileTextCoroutine(profileText: String) {
    val profile = try {
        ApiHolder.api.jobsProfileText(TextBody(profileText))
    } catch (e: Throwable) {
        mutableState.value = mutableState.value.copy(loading = false, readingResume = false, error = errorMessage(e))
        return
    }
    applyResumeProfile(profile)
}
