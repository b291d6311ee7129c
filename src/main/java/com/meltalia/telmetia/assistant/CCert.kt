package com.meltalia.telmetia.assistant

import kotlinx.serialization.Serializable

/**
 * One certification as the assistant reads it.
 */
@Serializable
data class CCert(
    val slug: String,
    val name: String,
    val code: String = "",
    val vendor: String = "",
    val level: String = "",
    val track: String = "",
    val aliases: List<String> = emptyList(),
    val summary: String = "",
    val handsOn: Boolean = false,
) {
    /** The names the chat reads: the slug as id, the summary as advice, the track it belongs to. */
    val id get() = slug
    val advice get() = summary
    val trackId get() = track
}
