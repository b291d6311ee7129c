/*
 * Serializable pair of message text and an integer position, both required.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ChatBody(val message: String, val position: Int)
