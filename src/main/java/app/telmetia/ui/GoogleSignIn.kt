/*
 * Signs in with Google: marks the state busy, gets a Google ID token from Credential Manager and
 * exchanges it with the API for the result passed to onLoginSuccess; any thrown failure goes to
 * onLoginError.
 */
package app.telmetia.ui

import android.content.Context
import androidx.credentials.CustomCredential
import app.api.ApiHolder
import com.meltalia.telmetia.R
import com.meltalia.telmetia.data.IdTokenBody
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Google sign-in, native. The Google ID token from Credential Manager is sent to the API.
 * A timeout is reported with its own message; any other failure keeps its real reason.
 */
suspend fun googleSignInNative(vm: AuthViewModel, context: Context) {
    // Clearing the error first keeps an earlier failure's message from showing during the new
    // attempt.
    vm.state.value = vm.state.value.copy(
        busy = true,
        error = null,
    )
    runCatching {
        // Passing false lets the picker offer accounts that have not signed in before.
        val option = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(context.getString(R.string.google_server_client_id))
            .build()
        // withTimeout throws TimeoutCancellationException after 45000 ms, which onFailure turns
        // into its own message.
        val response = withTimeout(45_000) {
            context.requestCredential(option)
        }
        val auth = when (
            val credential = response.credential
        ) {
            is CustomCredential -> {
                // A custom credential of any other type fails require with
                // IllegalArgumentException and ends in onFailure.
                require(credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    "Unsupported credential"
                }
                ApiHolder.api.google(IdTokenBody(GoogleIdTokenCredential.createFrom(credential.data).idToken))
            }
            else -> throw IllegalArgumentException("Unsupported credential")
        }
        vm.onLoginSuccess(auth)
    }.onFailure { e ->
        vm.onLoginError(
            if (e is TimeoutCancellationException) {
                Exception("Google did not answer. Check that Google Play services is up to date, then try again.")
            } else {
                e
            },
        )
    }
}
