/*
 * Serializable answers map with no default, so decoding requires it.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class GapRefineBody(
    val answers: Map<String, String>,
)
