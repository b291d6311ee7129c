/*
 * Serializable list of quota records plus premium data, each defaulting when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class QuotasResponse(
    val quotas: List<QuotaDto> = emptyList(),
    val premium: PremiumDto = PremiumDto(),
)
