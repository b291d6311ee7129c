/*
 * Goal, domain and a string-to-string answers map, all required because none has a default.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class CreateRoadmapBody(
    val goal: String,
    val domain: String,
    val answers: Map<String, String>,
)
