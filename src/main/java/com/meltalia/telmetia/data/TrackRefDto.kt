/*
 * Refers to a track by slug; an absent title decodes as an empty string.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class TrackRefDto(
    val slug: String,
    val title: String = "",
)
