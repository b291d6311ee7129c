/*
 * Serializable run output whose fields all have defaults; the String constructor builds an
 * error-only value with empty stdout.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PyOut(
    val stdout: String = "",
    val stderr: String = "",
    val result: String? = null,
    val error: String? = null,
    val images: List<String> = emptyList(),
    val ms: Int = 0,
) { constructor(error: String) : this(stdout = "", error = error) }
