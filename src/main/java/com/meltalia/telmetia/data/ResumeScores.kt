/*
 * Serializable resume scoring result with numeric scores and keyword lists; every field has a
 * default, and jdAvailable stays null unless supplied.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ResumeScores(
    val ats: Double = 0.0,
    val jd: Double = 0.0,
    val overall: Double = 0.0,
    val keywordMatchPct: Double = 0.0,
    val atsReadability: Double = 0.0,
    val matchedKeywords: List<String> = emptyList(),
    val missingKeywords: List<String> = emptyList(),
    val jdAvailable: Boolean? = null
)
