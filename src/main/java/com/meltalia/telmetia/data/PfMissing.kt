/*
 * Serializable missing-item record; key and label are required, why and severity have defaults.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PfMissing(
    val key: String,
    val label: String,
    val why: String = "",
    val severity: String = "recommended"
)
