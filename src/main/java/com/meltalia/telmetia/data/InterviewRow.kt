/*
 * Serializable summary record of one interview, where a missing finalScore decodes as null.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class InterviewRow(
    val id: String,
    val role: String,
    val level: String,
    val status: String,
    val finalScore: Int? = null,
    val createdAt: String = "",
)
