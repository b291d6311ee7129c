/*
 * Serializable diagram reference, where only the id is required to decode.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Type and title fall back to empty strings when absent.
 */
@Serializable
data class DiagramRef(
    val id: String,
    val type: String = "",
    val title: String = "",
)
