/*
 * Serializable per-feature record of limit, used count, unlimited flag and remaining count.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class QuotaDto(
    val feature: String,
    val limit: Int,
    val used: Int,
    val unlimited: Boolean = false,
    val left: Int = -1,
)
