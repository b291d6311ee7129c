package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

// Sent when the learner asks the coach a question.
@Serializable
data class CoachBody(
    val question: String,
    val turn: Int? = null
)
