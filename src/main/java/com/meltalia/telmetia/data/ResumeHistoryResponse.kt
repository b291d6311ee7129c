/*
 * Serializable wrapper of run summaries; an absent runs key decodes as an empty list.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ResumeHistoryResponse(
    val runs: List<ResumeRunSummary> = emptyList()
)
