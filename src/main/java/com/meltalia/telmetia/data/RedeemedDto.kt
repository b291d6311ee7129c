/*
 * Serializable pair of an ok flag and an integer balance, defaulting to false and zero when
 * absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class RedeemedDto(val ok: Boolean = false, val balance: Int = 0)
