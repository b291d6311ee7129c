package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * A structured action the assistant may return alongside its reply text.
 */
@Serializable
data class AssistantAction(
    val type: String,
    val screen: String? = null,
    val slug: String? = null,
    val cert: String? = null,
    val mode: String? = null,
    val goal: String? = null,
    val query: String? = null,
)
