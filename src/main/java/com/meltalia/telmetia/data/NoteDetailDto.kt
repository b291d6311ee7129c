/*
 * Full note with ordered blocks; slug and title are required, and the other fields default to
 * empty.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class NoteDetailDto(
    val slug: String,
    val title: String,
    val track: String = "",
    val publishedAt: String = "",
    val blocks: List<NoteBlockDto> = emptyList(),
)
