/*
 * Note summary; decoding fails without slug or title, and other fields default to empty.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class NoteDto(
    val slug: String,
    val title: String,
    val excerpt: String = "",
    val track: String = "",
    val publishedAt: String = "",
)
