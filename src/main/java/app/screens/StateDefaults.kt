package app.screens

import androidx.compose.runtime.mutableStateOf
import career.reply.ChatAction

/** The chat action waiting for the shell to run it (NavEventHandler), or null. */
object StateDefaults {
    val defaultStateHolder = mutableStateOf<ChatAction?>(null)
}
