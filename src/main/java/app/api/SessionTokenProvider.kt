package app.api

import androidx.compose.runtime.mutableStateOf

/** The session as the AI features see it: the token, and whether the user lets AI use their data. */
object SessionTokenProvider {
    /** The AI-consent switch, which the screens set. */
    val active = mutableStateOf(false)

    fun hasToken(): Boolean = ApiHolder.accessToken != null

    fun currentToken(): String? = ApiHolder.accessToken

    fun aiConsent(): Boolean = active.value
}
