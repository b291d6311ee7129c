package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Summary entry for a topic. */
@Serializable
data class TopicStub(
    val pos: Int,
    val title: String,
    val summary: String = "",
    val estMinutes: Int = 45,
    val status: String = "pending",
    val done: Boolean = false,
    val subtopics: List<SubtopicDto> = emptyList(),
)
