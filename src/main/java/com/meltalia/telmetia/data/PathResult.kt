/*
 * Serializable result of a headline, recommendations, tradeoffs and assumptions; every field
 * defaults to empty, so any may be omitted.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable data class PathResult(
    val headline: String = "",
    val recommendations: List<PathRecommendation> = emptyList(),
    val tradeoffs: String = "",
    val assumptions: String = "",
)
