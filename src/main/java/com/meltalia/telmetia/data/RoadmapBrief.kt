package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

// The planning brief of a roadmap: role summary, basics, topics to learn,
// outcomes and a time estimate.
@Serializable
data class RoadmapBrief(
    val role: String = "",
    val summary: String = "",
    val basics: List<String> = emptyList(),
    val toLearn: List<String> = emptyList(),
    val outcomes: List<String> = emptyList(),
    val totalWeeks: Int = 0,
    val hoursPerWeek: Int = 0,
    val paceNote: String? = null,
    val scope: String? = null,
    val notCovered: List<String> = emptyList(),
)
