package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

// A roadmap with its modules, plus an optional brief and events.
@Serializable
data class RoadmapDto(
    val id: String,
    val title: String,
    val goal: String = "",
    val domain: String = "",
    val summary: String = "",
    val status: String = "active",
    val currentIndex: Int = 0,
    val progress: Int = 0,
    val modules: List<RoadmapModuleDto> = emptyList(),
    val reused: Boolean? = null,
    val version: Int = 1,
    val phase: String = "ready",
    val brief: RoadmapBrief? = null,
    val events: List<RoadmapEvent> = emptyList(),
)
