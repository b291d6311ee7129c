/*
 * Subscribing posts a newsletter request and only shows a confirmation message, leaving prefs
 * unchanged. Unsubscribing patches prefs on the server instead. Any failure goes to applyError and
 * stops.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.NewsletterBody
import com.meltalia.telmetia.data.PrefsPatch

internal suspend fun ProfileViewModel.newsletterCoroutine(subscribe: Boolean) {
    if (subscribe) {
        try {
            ApiHolder.api.newsletter(NewsletterBody(null))
        } catch (e: Throwable) {
            applyError(e)
            return
        }
        setMessage("We sent a confirmation link to your email. You are subscribed once you open it.")
        return
    }

    val updatedPrefs = try {
        ApiHolder.api.putPrefs(PrefsPatch(newsletter = false))
    } catch (e: Throwable) {
        applyError(e)
        return
    }
    // Stores the prefs the server returned rather than flipping the flag locally.
    state.value = state.value.copy(prefs = updatedPrefs)
}
