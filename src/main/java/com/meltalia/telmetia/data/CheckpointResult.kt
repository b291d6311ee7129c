/*
 * One graded item; a missing why or answer takes its default.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class CheckpointResult(
    val correct: Boolean,
    val why: String = "",
    val answer: Int? = null,
)
