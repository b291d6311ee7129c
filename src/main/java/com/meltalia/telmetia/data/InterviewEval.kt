/*
 * Carries a scored evaluation with feedback and per-dimension scores.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Every field defaults, so missing keys decode as zero or empty.
 */
@Serializable
data class InterviewEval(
    val score: Int = 0,
    val rating: String = "",
    val strengths: List<String> = emptyList(),
    val weaknesses: List<String> = emptyList(),
    val howToImprove: String = "",
    val seniorAnswer: String = "",
    val dimensions: Map<String, Int> = emptyMap(),
)
