/*
 * Carries one token string whose default lets decoding succeed when the token key is absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class TokenOnly(val token: String = "")
