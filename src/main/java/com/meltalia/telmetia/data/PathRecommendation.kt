/*
 * Serializable recommendation record; every field except title has a default, so decoded input may
 * omit them and get zero, empty strings or empty lists.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable data class PathRecommendation(
    val title: String,
    val fit: Int = 0,
    val why: String = "",
    val entryRole: String = "",
    val salaryEntry: String = "",
    val salaryGrowth: String = "",
    val cities: List<String> = emptyList(),
    val timeToReady: String = "",
    val risks: List<String> = emptyList(),
    val firstSteps: List<String> = emptyList(),
    val roadmapGoal: String = "",
)
