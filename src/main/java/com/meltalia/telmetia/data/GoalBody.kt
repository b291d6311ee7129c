package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Request body carrying a goal, optional context and the language preference to write the
 * questions in (LanguagePreference).
 */
@Serializable
data class GoalBody(
    val goal: String,
    val context: String? = null,
    val language: String? = null,
)
