/*
 * Serializable request body with the portfolio text, an optional PfExtra and an AI consent flag
 * that defaults to false.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PortfolioImportBody(
    val text: String,
    val extra: PfExtra? = null,
    val aiConsent: Boolean = false,
)
