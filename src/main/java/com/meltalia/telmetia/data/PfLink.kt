/*
 * Serializable label-and-URL pair; both fields default to empty strings when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PfLink(
    val label: String = "",
    val url: String = ""
)
