/*
 * Serializable line with state and sig, all three required, no defaults.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable data class ShellRunBody(val line: String, val state: String, val sig: String)
