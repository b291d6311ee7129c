/*
 * Serializable record pairing a username, theme and publish flag with portfolio content; absent
 * fields decode to their defaults.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PortfolioDto(
    val username: String = "",
    val theme: String = "classic",
    val data: PortfolioData = PortfolioData(),
    val published: Boolean = false,
)
