/*
 * Serializable insight summary; every field has a default, so keys missing from the input decode
 * as zero, empty text or empty lists.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class InsightsDto(
    val window: String = "",
    val sample: Int = 0,
    val basis: String = "",
    val fresherPct: Int = 0,
    val topSkills: List<SkillPct> = emptyList(),
    val mentions: List<MentionPct> = emptyList(),
    val note: String = ""
)
