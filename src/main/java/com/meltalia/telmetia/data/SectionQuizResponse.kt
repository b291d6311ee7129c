/*
 * Serializable quiz reply whose questions, nullable score and status all have defaults, so missing
 * fields decode.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class SectionQuizResponse(
    val questions: List<QuizQuestion> = emptyList(),
    val score: Int? = null,
    val status: String = ""
)
