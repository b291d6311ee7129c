/*
 * Serializable chat message record; createdAt may be absent when decoding.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessage(
    val id: String,
    val role: String,
    val content: String,
    val createdAt: String = "",
)
