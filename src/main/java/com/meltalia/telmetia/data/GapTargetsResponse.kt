package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Gap targets response: the list of targets and the maximum number allowed. */
@Serializable
data class GapTargetsResponse(
    val targets: List<GapTarget> = emptyList(),
    val max: Int = 3,
)
