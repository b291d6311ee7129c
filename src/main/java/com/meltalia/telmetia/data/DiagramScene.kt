/*
 * Serializable diagram layout holding a size, a title and lists of nodes, edges, groups, lifelines
 * and notes.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty JSON object decodes to a zero-size scene with empty
 * lists.
 */
@Serializable
data class DiagramScene(
    val type: String = "",
    val title: String = "",
    val width: Float = 0f,
    val height: Float = 0f,
    val nodes: List<SceneNode> = emptyList(),
    val edges: List<SceneEdge> = emptyList(),
    val groups: List<SceneGroup> = emptyList(),
    val lifelines: List<SceneLifeline> = emptyList(),
    val notes: List<SceneNote> = emptyList(),
)
