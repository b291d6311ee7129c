/*
 * Serializable skill entry where only name is required, and importance and status default to
 * important and unclear.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class GapSkillDto(
    val name: String,
    val importance: String = "important",
    val status: String = "unclear",
    val evidence: String = "",
    val why: String = "",
)
