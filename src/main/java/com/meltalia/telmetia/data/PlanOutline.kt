/*
 * Serializable plan header plus its sections; any absent field decodes as empty or zero.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PlanOutline(
    val goal: String = "",
    val role: String = "",
    val summary: String = "",
    val totalWeeks: Int = 0,
    val hoursPerWeek: Int = 0,
    val sections: List<PlanSection> = emptyList()
)
