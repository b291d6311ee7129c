/*
 * Availability result; absent fields decode as unavailable, no reason, empty suggestions.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable data class AvailableDto(val available: Boolean = false, val reason: String? = null, val suggestions: List<String> = emptyList())
