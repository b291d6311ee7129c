/*
 * Serializable payload of a token and a password, both required with no defaults.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ResetBody(val token: String, val password: String)
