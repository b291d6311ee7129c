/*
 * Decoded module reply in which position, title and content are required and the other fields have
 * defaults, with status defaulting to active.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class OpenModuleResponse(
    val position: Int,
    val title: String,
    val objective: String = "",
    val status: String = "active",
    val score: Int? = null,
    val reused: Boolean = false,
    val content: ModuleContentDto,
)
