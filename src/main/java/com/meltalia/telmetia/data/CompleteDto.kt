/*
 * Completion flag plus optional reward; absent fields decode as false and null.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class CompleteDto(val completed: Boolean = false, val reward: RewardDto? = null)
