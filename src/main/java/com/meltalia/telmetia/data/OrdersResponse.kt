/*
 * Decodes an orders reply; every key is optional, and missing lists decode as empty ones.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class OrdersResponse(
    val admin: Boolean = false,
    val balance: BalanceDto = BalanceDto(),
    val orders: List<OrderDto> = emptyList(),
    val used: List<UsedDto> = emptyList(),
)
