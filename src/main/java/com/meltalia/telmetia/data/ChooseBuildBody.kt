package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

// Sent when the learner picks a build. The prior info is optional and
// left out of the body when absent.
@Serializable
data class ChooseBuildBody(
    val prior: PriorInfo? = null
)
