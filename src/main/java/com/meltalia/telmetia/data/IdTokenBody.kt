package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Request body carrying an ID token.
 */
@Serializable
data class IdTokenBody(val idToken: String)
