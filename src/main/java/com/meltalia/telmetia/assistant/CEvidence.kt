package com.meltalia.telmetia.assistant

import kotlinx.serialization.Serializable

/**
 * One capability claim with its source, date and caveat.
 */
@Serializable
data class CEvidence(
    val id: String,
    val claim: String,
    val source: String = "",
    val `when`: String = "",
    val caveat: String = "",
)
