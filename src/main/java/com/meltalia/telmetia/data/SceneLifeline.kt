package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** A vertical lifeline at column x, from y1 to y2. */
@Serializable
data class SceneLifeline(
    val x: Float,
    val y1: Float,
    val y2: Float
)
