/*
 * Records consent, then refreshes the session; a failure in either step is passed to onLoginError.
 */
package app.telmetia.ui

import app.api.ApiHolder

internal suspend fun submitConsent(owner: AuthViewModel) {
    runCatching {
        ApiHolder.api.consent()
        owner.refreshSession()
    }.onFailure { owner.onLoginError(it) }
}
