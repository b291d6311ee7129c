/*
 * Serializable certification record; decoding needs only slug and name, and other fields default
 * to empty text or false.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class CareerCertDto(
    val slug: String,
    val name: String,
    val code: String = "",
    val vendor: String = "",
    val level: String = "",
    val format: String = "",
    val official: String = "",
    val handsOn: Boolean = false,
)
