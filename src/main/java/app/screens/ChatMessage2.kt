/*
 * One chat line: who wrote it, its text, attached actions and source.
 */
package app.screens

import career.reply.ChatAction

data class ChatMessage2(
    val mine: Boolean,
    val text: String,
    val actions: List<ChatAction> = emptyList(),
    val source: String = "",
)
