package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** An edge from one node to another. `pts` holds [x, y] points; (lx, ly) positions the label. */
@Serializable
data class SceneEdge(
    val from: String,
    val to: String,
    val label: String? = null,
    val kind: String = "main",
    val pts: List<List<Float>> = emptyList(),
    val lx: Float = 0f,
    val ly: Float = 0f
)
