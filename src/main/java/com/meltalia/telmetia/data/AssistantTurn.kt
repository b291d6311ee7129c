/*
 * Serializable role-and-text pair, used as one entry of AssistantBody history.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class AssistantTurn(val role: String, val text: String)
