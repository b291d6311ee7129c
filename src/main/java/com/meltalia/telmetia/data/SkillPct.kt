/*
 * Serializable pairing of a skill name with an integer pct, which defaults to zero when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class SkillPct(val skill: String, val pct: Int = 0)
