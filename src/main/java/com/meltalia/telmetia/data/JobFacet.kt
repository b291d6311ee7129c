/*
 * Serializable key and label pair, with a count that decodes as 0 when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class JobFacet(
    val key: String,
    val label: String,
    val count: Int = 0,
)
