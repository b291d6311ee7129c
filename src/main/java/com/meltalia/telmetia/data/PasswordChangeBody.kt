/*
 * Serializable pair of current and next password; both are required.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PasswordChangeBody(val current: String, val next: String)
