/*
 * Confirms an email change by token, passes the returned token to onEmailChanged and then shows
 * the new address; a failed call goes to applyError and stops there.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.TokenBody

internal suspend fun ProfileViewModel.confirmEmailChangeJob(
    token: String,
    onEmailChanged: (String) -> Unit,
) {
    val out =
        try {
            ApiHolder.api.confirmEmailChange(TokenBody(token))
        } catch (t: Throwable) {
            applyError(t)
            return
        }
    onEmailChanged(out.token)
    setMessage("Your email is now ${out.email}.")
}
