/*
 * Groups the assistant's catalog lists into one serializable value.
 */
package com.meltalia.telmetia.assistant

import kotlinx.serialization.Serializable

/**
 * Every list defaults to empty, so decoding tolerates a missing key.
 */
@Serializable
data class Catalog(
    val screens: List<CScreen> = emptyList(),
    val tracks: List<CTrack> = emptyList(),
    val certs: List<CCert> = emptyList(),
    val careers: List<CCareer> = emptyList(),
    val evidence: List<CEvidence> = emptyList()
)
