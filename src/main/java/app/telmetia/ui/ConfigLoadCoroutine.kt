/*
 * Fetches server config; on success it stores the default model and providers in ApiHolder and
 * copies emailSignIn into the auth state, while any failure leaves everything unchanged.
 */
package app.telmetia.ui

import app.api.ApiHolder

internal suspend fun loadConfig(owner: AuthViewModel) {
    runCatching { ApiHolder.api.config() }
        .onSuccess { cfg ->
            ApiHolder.setConfig(cfg.defaultModel, cfg.providers)
            owner.mutableState.value = owner.mutableState.value.copy(emailSignIn = cfg.emailSignIn)
        }
}
