/*
 * Serializable body that requires cert and mode; domain is optional and defaults to null.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class StartExamBody(
    val cert: String,
    val mode: String,
    val domain: String? = null,
)
