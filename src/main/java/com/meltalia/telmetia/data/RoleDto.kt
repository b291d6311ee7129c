/*
 * Serializable role record where only role is required and field and topics default to empty.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class RoleDto(
    val role: String,
    val field: String = "",
    val topics: List<String> = emptyList(),
)
