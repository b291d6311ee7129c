/*
 * Loads the current account and replaces the whole state with a new AccountState holding it,
 * carrying over only the emailSignIn value. For consented accounts it then adds saved job ids and
 * quotas through two best-effort calls. A 401 on the profile call signs the user out locally,
 * while other failures surface an error message.
 */
package app.telmetia.ui

import app.api.ApiHolder
import app.api.ErrorMapper
import retrofit2.HttpException

// Pulls the freshest profile and, if they've consented, their saves and quotas.
internal class ProfileLoader(private val owner: AuthViewModel) {

    suspend operator fun invoke() {
        val me = try {
            ApiHolder.api.me()
        } catch (error: Throwable) {
            handleError(error)
            return
        }
        owner.mutableState.value = AccountState(me = me, emailSignIn = owner.mutableState.value.emailSignIn)
        if (!me.consented) return
        // If either extra call fails, the failure is swallowed and that field is left untouched,
        // so one failing does not block the other.
        runCatching { ApiHolder.api.saved() }.getOrNull()?.let { owner.mutableState.value = owner.mutableState.value.copy(saved = it.jobIds.toSet()) }
        runCatching { ApiHolder.api.quotas() }.getOrNull()?.let { owner.mutableState.value = owner.mutableState.value.copy(quotas = it.quotas) }
    }

    private fun handleError(error: Throwable) {
        if (error is HttpException && error.code() == 401) {
            // A rejected session drops the stored token and resets the account state.
            owner.tokenStore.prefs.edit().remove("token").apply()
            ApiHolder.accessToken = null
            owner.mutableState.value = AccountState(emailSignIn = owner.mutableState.value.emailSignIn)
        } else {
            owner.mutableState.value = owner.mutableState.value.copy(busy = false, error = ErrorMapper.getErrorMessage(error))
        }
    }
}
