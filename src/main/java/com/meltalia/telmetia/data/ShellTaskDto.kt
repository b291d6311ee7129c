/*
 * Serializable task record; when hint or done are absent from input, they default to an empty
 * string and false.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ShellTaskDto(
    val id: String,
    val text: String,
    val hint: String = "",
    val done: Boolean = false,
)
