/*
 * One entry of RewardsDto.history; absent fields deserialize to their defaults.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class RewardHistory(
    val delta: Int = 0,
    val reason: String = "",
    val at: String = "",
)
