/*
 * Serializable topic title and summary, each empty when missing from input.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PlanTopic(
    val title: String = "",
    val summary: String = ""
)
