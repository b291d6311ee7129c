/*
 * Serializable request carrying an optional day count that defaults to null when omitted.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ShareBody(val days: Int? = null)
