package app.screens

import app.api.ApiHolder
import app.telmetia.ui.AuthViewModel

/** Saves a newly issued access token and refreshes the signed-in session. */
class TokenStore(
    private val owner: AuthViewModel,
) : (String) -> Unit {
    /**
     * Order matters: the token is persisted and set on ApiHolder before refreshSession, so the
     * refresh runs with the new token.
     */
    override fun invoke(t: String) {
        owner.tokenStore.prefs.edit().putString("token", t).apply()
        ApiHolder.accessToken = t
        owner.refreshSession()
    }
}
