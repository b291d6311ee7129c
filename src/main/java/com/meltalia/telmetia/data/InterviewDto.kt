/*
 * Holds one interview for kotlinx.serialization, with its turns, final score, summary and reward.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Only id, role, level and status are required when decoding.
 */
@Serializable
data class InterviewDto(
    val id: String,
    val role: String,
    val level: String,
    val status: String,
    val turns: List<InterviewTurn> = emptyList(),
    val finalScore: Int? = null,
    val finalSummary: String? = null,
    val topics: List<String> = emptyList(),
    val mode: String = "text",
    val createdAt: String = "",
    val reward: RewardDto? = null,
)
