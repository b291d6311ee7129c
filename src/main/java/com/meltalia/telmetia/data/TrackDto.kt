/*
 * Carries one track as a serializable record, with only slug and title required when decoding.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Absent counts decode to zero, and absent roadmapId and progress decode to null.
 */
@Serializable
data class TrackDto(
    val slug: String,
    val title: String,
    val role: String = "",
    val summary: String = "",
    val level: String = "",
    val hoursPerWeek: Int = 0,
    val sections: Int = 0,
    val topics: Int = 0,
    val readyTopics: Int = 0,
    val labs: Int = 0,
    val certs: List<String> = emptyList(),
    val roadmapId: String? = null,
    val progress: Int? = null,
)
