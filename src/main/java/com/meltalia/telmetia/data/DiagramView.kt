/*
 * Serializable record of one diagram: required id, optional type, title and scene.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class DiagramView(
    val id: String,
    val type: String = "",
    val title: String = "",
    val scene: DiagramScene = DiagramScene(),
)
