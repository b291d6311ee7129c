/*
 * Serializable reply record; missing chips and remaining fall back to defaults.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ChatResponse(
    val reply: String,
    val chips: List<String> = emptyList(),
    val remaining: Int = 0,
)
