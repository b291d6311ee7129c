/*
 * Serializable interview question whose answer and evaluation stay null until they are supplied.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class InterviewTurn(
    val question: String,
    val answer: String? = null,
    val evaluation: InterviewEval? = null,
)
