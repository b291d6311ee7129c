/*
 * Serializable resume-run summary; only id and kind are required, and both scores may be null.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ResumeRunSummary(
    val id: String,
    val kind: String,
    val role: String = "",
    val scoreBefore: Int? = null,
    val scoreAfter: Int? = null,
    val createdAt: String = ""
)
