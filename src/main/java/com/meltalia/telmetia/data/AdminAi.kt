/*
 * Serializable per-feature counts; decoding requires only feature, and the counts default to zero.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class AdminAi(
    val feature: String,
    val today: Int = 0,
    val week: Int = 0,
    val failed: Int = 0,
)
