/*
 * Serializable note holding a title and items, which default to empty when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class SceneNote(
    val title: String,
    val items: List<String> = emptyList()
)
