/*
 * Serializable body for starting an interview: only role and level must be given, and the rest
 * take defaults.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class StartInterviewBody(
    val role: String,
    val level: String,
    val jd: String = "",
    val resume: String = "",
    val topics: List<String> = emptyList(),
    val mode: String = "text",
    val build: String? = null,
    val aiConsent: Boolean = false,
)
