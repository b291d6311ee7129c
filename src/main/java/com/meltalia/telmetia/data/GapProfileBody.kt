/*
 * Serializable gap profile whose missing fields decode to defaults: six weekly hours, with resume
 * and learning both on.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class GapProfileBody(
    val level: String = "",
    val years: String = "",
    val skills: List<String> = emptyList(),
    val hoursPerWeek: Int = 6,
    val useResume: Boolean = true,
    val useLearning: Boolean = true,
)
