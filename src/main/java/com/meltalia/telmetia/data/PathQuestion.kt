/*
 * Serializable question with id and text; multi defaults to false and options to an empty list.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable data class PathQuestion(
    val id: String,
    val text: String,
    val multi: Boolean = false,
    val options: List<String> = emptyList(),
)
