/*
 * Serializable wrapper around one solution string, which is empty when absent from input.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class SolutionDto(
    val solution: String = "",
)
