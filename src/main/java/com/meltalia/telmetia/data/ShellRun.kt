/*
 * Serializable shell result; state and sig are required, every other field defaults when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable data class ShellRun(val out: String = "", val code: Int = 0, val tasks: List<ShellTaskDto> = emptyList(), val done: Boolean = false, val prompt: String = "$ ", val state: String, val sig: String, val reward: RewardDto? = null)
