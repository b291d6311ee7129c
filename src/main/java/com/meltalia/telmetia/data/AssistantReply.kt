/*
 * Serializable reply whose text and action list fall back to empty when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class AssistantReply(
    val reply: String = "",
    val actions: List<AssistantAction> = emptyList(),
)
