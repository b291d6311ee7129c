/*
 * Serializable question where decoding requires id and text, while options and skill default to
 * empty.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class GapQuestionDto(
    val id: String,
    val text: String,
    val options: List<String> = emptyList(),
    val skill: String = "",
)
