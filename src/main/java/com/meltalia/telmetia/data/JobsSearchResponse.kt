package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Search page of jobs with an optional [facets] block and a [total] count.
 */
@Serializable
data class JobsSearchResponse(
    val count: Int = 0,
    val total: Int = 0,
    val jobs: List<JobDto> = emptyList(),
    val nextCursor: String? = null,
    val facets: JobFacets? = null
)
