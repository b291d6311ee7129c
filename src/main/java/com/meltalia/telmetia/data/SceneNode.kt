package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** A box in a scene: id, label, optional sub-label, kind and its bounds (x, y, w, h). */
@Serializable
data class SceneNode(
    val id: String,
    val label: String,
    val sub: String? = null,
    val kind: String = "backend",
    val x: Float,
    val y: Float,
    val w: Float,
    val h: Float
)
