package app.telmetia.ui

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiHolder
import app.api.ErrorMapper
import app.api.TokenStore
import com.meltalia.telmetia.data.AuthResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Owns the session: restores the stored token on launch, records sign-in results, and clears the token on sign-out.
 */
class AuthViewModel(app: Application) : AndroidViewModel(app) {
    val tokenStore = TokenStore(app)

    private val _state = MutableStateFlow(AccountState())
    val state: MutableStateFlow<AccountState> = _state
    /** The same state, under the name its helpers write it by. */
    val mutableState get() = _state

    init {
        // Restore the stored session token into the shared holder, then refresh the session.
        ApiHolder.accessToken = tokenStore.prefs.getString("token", null)
        // Refresh only when a token was stored, so a signed-out launch makes no user call.
        if (ApiHolder.accessToken != null) refreshSession()
        // Load the backend config (best-effort).
        viewModelScope.launch {
            // Any failure leaves the holder's config and the e-mail sign-in switch unchanged.
            loadConfig(this@AuthViewModel)
        }
    }

    /** Reload the signed-in user and the profile summary. */
    fun refreshSession(): Job =
        viewModelScope.launch {
            _state.update {
                it.copy(
                    busy = true,
                    error = null,
                    notice = null
                )
            }
            try {
                val me = ApiHolder.api.me()
                // A failing summary call doesn't fail the refresh; the summary just becomes null.
                val ps = runCatching { ApiHolder.api.profileSummary() }.getOrNull()
                _state.update {
                    it.copy(
                        busy = false,
                        me = me,
                        summary = ps,
                        byokEnabled = ps?.byokEnabled != false
                    )
                }
            } catch (e: Throwable) {
                // Only a me() failure reaches here; the previous user and summary stay as they
                // were.
                _state.update { it.copy(busy = false, error = ErrorMapper.toApiException(e).message) }
            }
        }

    /**
     * Mark a sign-in in flight: show the progress indicator and drop any prior message and error code.
     */
    fun markLoading() {
        _state.value = _state.value.copy(
            busy = true,
            error = null,
            notice = null,
            errorCode = null
        )
    }

    /** A successful sign-in: persist the issued token (survives restarts), make it active, and refresh the session. */
    fun onLoginSuccess(response: AuthResponse) {
        // apply() persists asynchronously; the in-memory holder is set next so the refresh uses
        // the new token immediately.
        tokenStore.prefs.edit().putString("token", response.token).apply()
        ApiHolder.accessToken = response.token
        refreshSession()
    }

    /** A failed sign-in: keep the form and show a friendly message plus the server error code. */
    fun onLoginError(throwable: Throwable) {
        val e = ErrorMapper.toApiException(throwable)
        _state.value = _state.value.copy(
            busy = false,
            error = e.message,
            notice = null,
            errorCode = e.code
        )
    }

    /** Clear the session locally and revoke the old token on the server (best-effort). */
    fun logout() {
        // Capture the token before clearing it, so the revoke call below can still send it after
        // the holder is nulled.
        val staleToken = ApiHolder.accessToken
        // A refresh or sign-in still running would bring the old user back once it answers.
        viewModelScope.coroutineContext.cancelChildren()
        tokenStore.prefs.edit().remove("token").apply()
        ApiHolder.accessToken = null
        // A fresh state drops user, summary and messages together; the server's e-mail sign-in
        // switch carries over.
        _state.value = AccountState(emailSignIn = _state.value.emailSignIn)
        if (staleToken != null) {
            // Revocation errors are swallowed; the local sign-out above has already happened and
            // is never undone.
            viewModelScope.launch { runCatching { ApiHolder.api.logoutWith("Bearer $staleToken") } }
        }
    }

    /** Sign out, under the name the screens call it by. */
    fun signOut() = logout()

    /** Accept the terms; the session refreshes once the server has recorded it. */
    fun acceptConsent(): Job = viewModelScope.launch { submitConsent(this@AuthViewModel) }

    /** Reload the user, and for a consented one the saved jobs and quotas; a rejected token signs out. */
    fun refresh(): Job = viewModelScope.launch { ProfileLoader(this@AuthViewModel)() }

    /** Google sign-in through the device's credential service, from [context] (an Activity). */
    fun signInWithGoogle(context: Context): Job = viewModelScope.launch { googleSignInNative(this@AuthViewModel, context) }

    /** Delete the account on the server, then drop the session. */
    suspend fun deleteAccount() = DeleteAccountAction(this)()

    /** Ask for another confirmation link for [email]. */
    suspend fun resendEmailVerification(email: String) = ResendVerificationLoader(this, email)()
}
