/*
 * Serializable check result whose fields all have defaults, so absent keys still decode; reward
 * may stay null.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PyCheck(
    val passed: Boolean = false,
    val message: String = "",
    val completed: Boolean = false,
    val passedCells: List<String> = emptyList(),
    val reward: RewardDto? = null,
)
