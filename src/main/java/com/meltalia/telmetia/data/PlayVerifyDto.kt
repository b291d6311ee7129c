/*
 * Serializable result; every field has a default, so missing keys decode as false or an empty
 * pack.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PlayVerifyDto(
    val ok: Boolean = false,
    val granted: Boolean = false,
    val pack: String = "",
)
