/*
 * Serializable salary record of three strings, each defaulting to empty text.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class SalaryDto(
    val fresher: String = "",
    val mid: String = "",
    val note: String = ""
)
