package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Topic header + subtopic list. */
@Serializable data class TopicMeta(
    val pos: Int,
    val title: String,
    val summary: String = "",
    val estMinutes: Int = 45,
    val subtopics: List<SubtopicDto> = emptyList(),
    val completed: Boolean = false,
)
