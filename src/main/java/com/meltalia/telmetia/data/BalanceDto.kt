/*
 * Token counts and pass expiry; absent fields decode as zero or null.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class BalanceDto(
  val tokens: Int = 0,
  val bought: Int = 0,
  val passUntil: String? = null,
  val passDaysLeft: Int = 0,
)
