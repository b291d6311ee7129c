/*
 * Serializable resume record; if any of these keys are missing from the input, it still decodes
 * using the defaults.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PrimaryResume(
    val id: String = "",
    val title: String = "",
    val primary: Boolean = false,
    val text: String = "",
)
