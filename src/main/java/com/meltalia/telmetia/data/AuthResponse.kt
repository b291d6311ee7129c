/*
 * Holds a token string and its user as a serializable MeDto pair.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class AuthResponse(val token: String, val user: MeDto)
