/*
 * Serializable request carrying a message, earlier turns (none by default) and a screen name.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class AssistantBody(
    val message: String,
    val history: List<AssistantTurn> = emptyList(),
    val screen: String = "",
)
