/*
 * Runs an email login: marks loading, sends the trimmed email and the untouched password, then
 * passes the result or any thrown error to the view model.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.LoginBody

internal suspend fun AuthViewModel.login(email: String, password: String) {
    markLoading()
    try {
        val api = ApiHolder.api
        val authDto = api.loginEmail(LoginBody(email.trim(), password))
        onLoginSuccess(authDto)
    } catch (t: Throwable) {
        onLoginError(t)
    }
}
