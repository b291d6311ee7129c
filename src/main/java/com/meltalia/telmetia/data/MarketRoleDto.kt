/*
 * Serializable role record: only title and goal lack defaults, so decoding fails if either key is
 * missing.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class MarketRoleDto(
    val slug: String = "",
    val title: String,
    val goal: String,
    val why: String = "",
    val tags: List<String> = emptyList(),
    val entry: String = "",
)
