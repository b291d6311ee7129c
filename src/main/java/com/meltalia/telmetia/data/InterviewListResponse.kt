/*
 * Wraps a list of interview rows; a missing key decodes as an empty list.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class InterviewListResponse(
    val interviews: List<InterviewRow> = emptyList(),
)
