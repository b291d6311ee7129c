/*
 * Serializable record pairing the string q with its options, empty when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class CheckpointQuestion(
    val q: String,
    val options: List<String> = emptyList(),
)
