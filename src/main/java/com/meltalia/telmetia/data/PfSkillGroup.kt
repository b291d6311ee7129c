/*
 * Serializable named group of item strings; both fields default to empty.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PfSkillGroup(
    val group: String = "",
    val items: List<String> = emptyList()
)
