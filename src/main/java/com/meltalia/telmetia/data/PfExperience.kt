/*
 * Serializable record of role, company, period and point strings; all fields default, so any may
 * be omitted.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PfExperience(
    val role: String = "",
    val company: String = "",
    val period: String = "",
    val points: List<String> = emptyList(),
)
