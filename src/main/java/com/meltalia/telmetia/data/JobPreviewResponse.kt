package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Preview of a job's source page. Only [jobId] is required; every other
 * field falls back to an empty default.
 */
@Serializable
data class JobPreviewResponse(
    val jobId: String,
    val title: String = "",
    val sourceName: String = "",
    val sourceUrl: String = "",
    val blocks: List<PreviewBlock> = emptyList(),
    val partial: Boolean = false
)
