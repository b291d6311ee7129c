package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** A cited claim with its source and an optional caveat. */
@Serializable
data class EvidenceDto(
    val id: String = "",
    val claim: String,
    val source: String = "",
    val url: String = "",
    val `when`: String = "",
    val caveat: String = "",
)
