/*
 * Asks the Credential Manager for a credential that matches one Google ID option, and suspends
 * until the user picks one or the request fails.
 */
package app.telmetia.ui

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import com.google.android.libraries.identity.googleid.GetGoogleIdOption

internal suspend fun Context.requestCredential(option: GetGoogleIdOption): GetCredentialResponse {
    val manager = CredentialManager.create(this)
    val request = GetCredentialRequest.Builder()
        .addCredentialOption(option)
        .build()
    // The receiver context serves both to create the manager and as the context the request runs
    // in.
    return manager.getCredential(this, request)
}
