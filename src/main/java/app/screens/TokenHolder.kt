package app.screens

import androidx.compose.runtime.mutableStateOf

/**
 * The pending deep-link token, process-wide: [state] holds the token and [pending] the kind of
 * link that brought it ("verify", "reset", "email_change" or "newsletter"), until the screen that
 * acts on it calls [clear].
 */
object TokenHolder {
    val state = mutableStateOf("")
    private val kind = mutableStateOf<String?>(null)

    fun save(kind: String) {
        this.kind.value = kind
    }

    fun pending(): String? = kind.value

    fun clear() {
        kind.value = null
        state.value = ""
    }
}
