/*
 * Serializable container whose fields all have defaults, so any absent key decodes to an empty
 * value.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class MarketResponse(
    val asOf: String = "",
    val note: String = "",
    val roles: List<MarketRoleDto> = emptyList(),
)
