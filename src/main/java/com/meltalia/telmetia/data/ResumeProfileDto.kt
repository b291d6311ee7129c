/*
 * Serializable resume profile whose fields all default, so JSON lacking any key still decodes.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ResumeProfileDto(
    val skills: List<String> = emptyList(),
    val roles: List<String> = emptyList(),
    val experience: String = "fresher",
    val cities: List<String> = emptyList()
)
