/*
 * Serializable record; finalScore is null when absent, and other missing fields decode as empty
 * strings.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PriorInfo(
    val id: String = "",
    val finalScore: Int? = null,
    val createdAt: String = "",
)
