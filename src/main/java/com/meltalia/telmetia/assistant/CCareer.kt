/*
 * Serializable career record in which only slug and title are required; every other field defaults
 * to empty when absent from the input.
 */
package com.meltalia.telmetia.assistant

import kotlinx.serialization.Serializable

@Serializable
data class CCareer(
    val slug: String,
    val title: String,
    val aliases: List<String> = emptyList(),
    val summary: String = "",
    val ladder: String = "",
    val honest: String = "",
    val pay: String = "",
    val firstTrack: String = "",
    val certs: List<String> = emptyList(),
) {
    /** The names the chat reads: the slug as id, the first track, the certificate codes in order, and the ladder with the honest note. */
    val id get() = slug
    val trackId get() = firstTrack
    val certPath get() = certs.joinToString(" → ") { it.uppercase() }
    val nextStep get() = "$ladder $honest".trim()
}
