package com.meltalia.telmetia.assistant

import kotlinx.serialization.Serializable

/**
 * A navigation table entry: screen id, title and its phrases.
 */
@Serializable
data class CScreen(
    val id: String,
    val title: String,
    val phrases: List<String> = emptyList(),
)
