/*
 * Serializable body pairing a goal and a domain with string-keyed answers.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PreviewOutlineBody(
    val goal: String,
    val domain: String,
    val answers: Map<String, String>
)
