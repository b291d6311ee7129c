/*
 * Serializable body with one vision string; decoding fails if it is missing.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class VisionBody(val vision: String)
