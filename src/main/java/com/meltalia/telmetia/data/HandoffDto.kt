package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Handoff URL returned by the backend; empty when none was sent.
 */
@Serializable
data class HandoffDto(
    val url: String = "",
)
