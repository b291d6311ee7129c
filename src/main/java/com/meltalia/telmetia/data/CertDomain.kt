/*
 * Serializable named domain whose weight stays null when the input omits it.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class CertDomain(
    val name: String,
    val weight: Int? = null,
)
