/*
 * Serializable career path state; only id is required, so a decoded view defaults to status
 * "asking" at round 1.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class CareerPathView(
    val id: String,
    val vision: String = "",
    val status: String = "asking",
    val round: Int = 1,
    val note: String? = null,
    val questions: List<PathQuestion> = emptyList(),
    val result: PathResult? = null,
)
