/*
 * Serializable project entry; every field has a default, so decoding accepts partial input.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * diagramId alone is nullable, defaulting to null.
 */
@Serializable
data class PfProject(
    val title: String = "",
    val description: String = "",
    val tech: List<String> = emptyList(),
    val link: String = "",
    val kicker: String = "",
    val highlights: List<String> = emptyList(),
    val diagramId: String? = null
)
