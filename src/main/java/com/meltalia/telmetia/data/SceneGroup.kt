/*
 * A labeled group rectangle with bounds x, y, w, h; no field has a default, so serialized data
 * must supply all five.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class SceneGroup(
    val label: String,
    val x: Float,
    val y: Float,
    val w: Float,
    val h: Float
)
