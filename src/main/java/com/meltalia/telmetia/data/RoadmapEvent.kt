/*
 * Serializable record of two strings, t and msg, each empty when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class RoadmapEvent(
    val t: String = "",
    val msg: String = "",
)
