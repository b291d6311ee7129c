package com.meltalia.telmetia.assistant

import kotlinx.serialization.Serializable

/**
 * Only slug and title are required when decoding; other omitted fields take their defaults.
 */
@Serializable data class CTrack(
    val slug: String,
    val title: String,
    val role: String = "",
    val aliases: List<String> = emptyList(),
    val summary: String = "",
    val topics: Int = 0
) {
    /** The names the chat reads: the slug as id and the number of topics as lessons. */
    val id get() = slug
    val lessons get() = topics
}
