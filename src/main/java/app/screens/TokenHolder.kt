package app.screens

import androidx.compose.runtime.mutableStateOf

/**
 * The pending deep-link token, process-wide: [state] holds the token and [pending] the kind of
 * link that brought it ("verify", "reset", "email_change" or "newsletter"), until a screen acts on
 * it.
 */
object TokenHolder {
    val state = mutableStateOf("")
    private var kind: String? = null

    fun save(kind: String) {
        this.kind = kind
    }

    fun pending(): String? = kind
}
