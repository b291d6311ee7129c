/*
 * Serializable shell start data; id, title, state and sig are required, other fields default.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable data class ShellStart(val id: String, val title: String, val intro: String = "", val tasks: List<ShellTaskDto> = emptyList(), val prompt: String = "$ ", val state: String, val sig: String)
