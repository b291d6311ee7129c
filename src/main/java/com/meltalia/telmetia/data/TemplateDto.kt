/*
 * Holds one template entry for kotlinx.serialization; every field except id has a default, so JSON
 * lacking those keys still decodes.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class TemplateDto(
    val id: String,
    val name: String = "",
    val category: String = "",
    val blurb: String = "",
    val accent: String = "",
    val atsSafe: Boolean = false,
)
