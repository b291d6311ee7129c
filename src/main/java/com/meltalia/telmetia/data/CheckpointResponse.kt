/*
 * Holds a graded checkpoint; only score and passed must be present, and missing fields take their
 * defaults.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class CheckpointResponse(
    val score: Int,
    val passed: Boolean,
    val nextPosition: Int? = null,
    val completed: Boolean = false,
    val results: List<CheckpointResult> = emptyList(),
    val reward: RewardDto? = null,
)
