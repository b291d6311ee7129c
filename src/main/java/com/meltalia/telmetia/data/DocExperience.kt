/*
 * Serializable entry whose fields all default to empty, so input missing any key still decodes.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class DocExperience(
    val role: String = "",
    val company: String = "",
    val location: String = "",
    val start: String = "",
    val end: String = "",
    val bullets: List<String> = emptyList()
)
