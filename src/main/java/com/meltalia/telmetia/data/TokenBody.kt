/*
 * Carries one token string; unlike TokenOnly it has no default, so decoding requires the key.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class TokenBody(val token: String)
