/*
 * Wraps a required string-to-string answers map for kotlinx.serialization.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PathAnswerBody(val answers: Map<String, String>)
