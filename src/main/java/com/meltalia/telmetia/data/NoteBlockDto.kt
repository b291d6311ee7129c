/*
 * One note content block; text and items default to null when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class NoteBlockDto(
    val t: String,
    val text: String? = null,
    val items: List<String>? = null,
)
