/*
 * Serializable pair of email and password strings, both required with no defaults.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class LoginBody(val email: String, val password: String)
