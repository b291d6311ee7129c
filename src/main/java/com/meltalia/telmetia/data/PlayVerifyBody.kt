/*
 * Serializable pair of product id and purchase token; neither field has a default, so decoding
 * requires both.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PlayVerifyBody(
    val productId: String,
    val purchaseToken: String,
)
