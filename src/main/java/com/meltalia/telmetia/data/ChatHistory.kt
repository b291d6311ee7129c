package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * A list of chat messages.
 */
@Serializable
data class ChatHistory(val messages: List<ChatMessage> = emptyList())
