/*
 * Serializable redeem values, defaulting to cost 100, three per week, redemption disallowed.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class RedeemInfo(
    val cost: Int = 100,
    val perWeek: Int = 3,
    val canRedeem: Boolean = false,
)
