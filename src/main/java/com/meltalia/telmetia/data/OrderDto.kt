/*
 * Holds one order for kotlinx.serialization; only id must be present, other keys fall back to
 * defaults.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class OrderDto(
    val id: String,
    val pack: String = "",
    val label: String = "",
    val amount: Double = 0.0,
    val currency: String = "INR",
    val status: String = "",
    val invoiceNo: String? = null,
    val at: String = "",
    val receipt: String? = null,
)
