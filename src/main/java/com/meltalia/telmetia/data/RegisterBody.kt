/*
 * Serializable payload with required email and password; name defaults to an empty string.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class RegisterBody(val email: String, val password: String, val name: String = "")
