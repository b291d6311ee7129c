/*
 * Serializable token count and days of pass left, both zero when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PremiumDto(
    val tokens: Int = 0,
    val passDaysLeft: Int = 0
)
