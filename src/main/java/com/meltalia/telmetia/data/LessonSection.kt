/*
 * Serializable record pairing a lesson section's heading with its body text.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class LessonSection(val heading: String, val body: String)
