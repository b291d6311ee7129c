package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Carries the rewritten resume plus the before/after scores of the run.
 */
@Serializable
data class ResumeImproveResponse(
    val resumeMd: String,
    val notes: List<String> = emptyList(),
    val deliveredVersion: Int = 1,
    val preScores: ResumeScores,
    val postScores: ResumeScores,
    val remaining: Int = 0
)
