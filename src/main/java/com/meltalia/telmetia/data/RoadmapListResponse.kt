/*
 * Serializable wrapper whose roadmaps list decodes as empty when the key is missing.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class RoadmapListResponse(
    val roadmaps: List<RoadmapDto> = emptyList(),
)
