package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * A reward event. Absent fields deserialize to defaults.
 */
@Serializable
data class RewardDto(
    val awarded: Int = 0,
    val balance: Int = 0,
    val streak: Int = 0,
    val bonus: Int = 0,
)
