/*
 * Serializable record of one question; only id and q lack defaults, and ok is false unless decoded
 * otherwise.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ReviewItem(
    val id: String,
    val domain: String = "",
    val q: String,
    val options: List<String> = emptyList(),
    val correct: List<Int> = emptyList(),
    val given: List<Int> = emptyList(),
    val ok: Boolean = false,
    val why: String = ""
)
