/*
 * Subscribes to the newsletter with the given token, then shows a confirmation and reloads the
 * profile; a failure calls applyError only.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.NewsletterBody

internal suspend fun ProfileViewModel.subscribeNewsletterJob(token: String) {
    try {
        ApiHolder.api.newsletter(NewsletterBody(token))
    } catch (t: Throwable) {
        applyError(t)
        return
    }
    setMessage("You are subscribed to the newsletter.")
    loadProfile()
}
