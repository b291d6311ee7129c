/*
 * Carries one serializable gap snapshot: match, time estimates, skill and question lists, and
 * round and recheck counts.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding; any absent property takes its default, so hoursPerWeek
 * becomes 6, maxRounds 1 and before null.
 */
@Serializable
data class GapSnapshotDto(
    @SerialName("id") val id: String,
    val targetId: String = "",
    val role: String = "",
    val summary: String = "",
    val match: Int = 0,
    val weeks: Int = 0,
    val hoursNeeded: Int = 0,
    val hoursPerWeek: Int = 6,
    val skills: List<GapSkillDto> = emptyList(),
    val topGaps: List<String> = emptyList(),
    val questions: List<GapQuestionDto> = emptyList(),
    val rounds: Int = 0,
    val maxRounds: Int = 1,
    val rechecks: Int = 0,
    val premium: Boolean = false,
    val needsProfile: Boolean = false,
    val roadmapId: String? = null,
    val sources: List<String> = emptyList(),
    /** Null when absent. */
    val before: Int? = null,
)
