package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Request body for a gap target: a required [kind] with optional [text] and [url].
 */
@Serializable
data class GapTargetBody(
    val kind: String,
    val text: String? = null,
    val url: String? = null,
)
