/*
 * Serializable name with an integer percentage; a missing pct decodes as zero.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class MentionPct(
    val name: String,
    val pct: Int = 0,
)
