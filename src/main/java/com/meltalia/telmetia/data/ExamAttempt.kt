package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** An exam attempt: its mode, time limit in minutes and questions. */
@Serializable
data class ExamAttempt(
    val id: String,
    val mode: String = "mock",
    val minutes: Int = 0,
    val questions: List<ExamQ> = emptyList(),
)
