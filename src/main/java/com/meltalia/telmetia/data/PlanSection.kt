/*
 * Serializable section holding topics; decoding needs a title, other fields fall back to defaults.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PlanSection(
    val title: String,
    val objective: String = "",
    val estDays: Int = 0,
    val locked: Boolean = false,
    val topics: List<PlanTopic> = emptyList()
)
