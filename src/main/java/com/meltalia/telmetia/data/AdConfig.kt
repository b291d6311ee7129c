/*
 * Serializable ad settings; every field has a default, so missing keys decode to a disabled ad
 * with empty text.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class AdConfig(
    val enabled: Boolean = false,
    val url: String = "",
    val skipAfterSec: Int = 5,
    val title: String = "",
    val body: String = "",
)
