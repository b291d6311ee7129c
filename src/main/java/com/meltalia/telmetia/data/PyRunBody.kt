/*
 * Serializable holder of a code string plus input strings, inputs defaulting empty.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PyRunBody(val code: String, val inputs: List<String> = emptyList())
