/*
 * Serializable question where id and q are required; kind defaults to "single", pick to 1, options
 * to empty.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ExamQ(
    val id: String,
    val domain: String = "",
    val kind: String = "single",
    val q: String,
    val options: List<String> = emptyList(),
    val pick: Int = 1
)
