/*
 * Serializable exam result where only score is required; counts default to zero, maps and lists to
 * empty, reward to null.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ExamResult(
    val score: Int,
    val right: Int = 0,
    val total: Int = 0,
    val domainScores: Map<String, Int> = emptyMap(),
    val weakDomains: List<String> = emptyList(),
    val review: List<ReviewItem> = emptyList(),
    val reward: RewardDto? = null
)
