/*
 * Serializable career record nesting stage, salary, track, evidence and insights types; decoding
 * needs only slug and title.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Absent insights decode to null, unlike salaryIndia, which falls back to a SalaryDto built from
 * its defaults.
 */
@Serializable
data class CareerDetail(
    val slug: String,
    val title: String,
    val summary: String = "",
    val skills: List<String> = emptyList(),
    val titles: List<String> = emptyList(),
    val projects: List<String> = emptyList(),
    val stages: List<CareerStageDto> = emptyList(),
    val salaryIndia: SalaryDto = SalaryDto(),
    val honest: String = "",
    val trackInfo: List<TrackRefDto> = emptyList(),
    val evidence: List<EvidenceDto> = emptyList(),
    val insights: InsightsDto? = null,
)
