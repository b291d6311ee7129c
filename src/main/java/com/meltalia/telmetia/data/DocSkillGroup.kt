/*
 * Serializable named group of items; absent keys decode to an empty name or list.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class DocSkillGroup(
    val group: String = "",
    val items: List<String> = emptyList()
)
