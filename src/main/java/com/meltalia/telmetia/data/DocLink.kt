/*
 * Serializable label and url pair; both default to empty strings when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class DocLink(
    val label: String = "",
    val url: String = ""
)
