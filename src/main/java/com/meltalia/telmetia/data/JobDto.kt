/*
 * Holds one job posting as a kotlinx.serialization data class. Decoding needs only id, title,
 * sourceName and sourceUrl, because every other property has a default value.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * A missing isIt decodes as true, not false.
 */
@Serializable
data class JobDto(
    val id: String,
    val title: String,
    val company: String? = null,
    val location: String? = null,
    val role: String? = null,
    val summary: String? = null,
    val sourceName: String,
    val sourceUrl: String,
    val postedAt: String? = null,
    val roles: List<String> = emptyList(),
    val cities: List<String> = emptyList(),
    val experience: List<String> = emptyList(),
    val skills: List<String> = emptyList(),
    val matchScore: Int? = null,
    val walkInEnd: String? = null,
    val walkInVenue: String? = null,
    val isIt: Boolean = true,
)
