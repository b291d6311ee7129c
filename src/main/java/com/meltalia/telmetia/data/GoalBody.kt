package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Request body carrying a goal and optional context.
 */
@Serializable
data class GoalBody(
    val goal: String,
    val context: String? = null,
)
