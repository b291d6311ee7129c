/*
 * Serializable record of one run; decoding needs only id and kind, other fields default.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ResumeRunDetail(
    val id: String,
    val kind: String,
    val role: String = "",
    val scoreBefore: Int? = null,
    val scoreAfter: Int? = null,
    val resumeIn: String = "",
    val resumeOut: String? = null
)
