/*
 * Serializable block with a required t and optional text, items and rows of strings.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PreviewBlock(
    val t: String,
    val text: String? = null,
    val items: List<String>? = null,
    val rows: List<List<String>>? = null
)
