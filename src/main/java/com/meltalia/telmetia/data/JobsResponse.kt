package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Count and jobs have no defaults, so decoding fails when either is missing.
 */
@Serializable
data class JobsResponse(
    val count: Int,
    val jobs: List<JobDto>,
    /** Cursor for the next page; null when absent. */
    val nextCursor: String? = null
)
