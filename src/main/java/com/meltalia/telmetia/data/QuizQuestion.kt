/*
 * Serializable question text with its option strings, which default to an empty list.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class QuizQuestion(
    val q: String,
    val options: List<String> = emptyList(),
)
