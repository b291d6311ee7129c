/*
 * Serializable result holding an ok flag and a list of applied strings, which default to false and
 * empty.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class AdminApplied(
    val ok: Boolean = false,
    val applied: List<String> = emptyList(),
)
