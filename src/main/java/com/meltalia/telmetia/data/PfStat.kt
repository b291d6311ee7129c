/*
 * Serializable value with its label; missing fields decode as empty strings.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PfStat(
    val value: String = "",
    val label: String = ""
)
