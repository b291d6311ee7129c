/*
 * Serializable onboarding outcome whose fields all carry defaults, so decoding succeeds even when
 * any key is missing.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Absent years, yearsBucket or docId decode to null, while absent strings become empty.
 */
@Serializable
data class OnboardingResult(
    val saved: Boolean = false,
    val skills: List<String> = emptyList(),
    val level: String = "",
    val roles: List<String> = emptyList(),
    val goal: String = "",
    val hasResume: Boolean = false,
    val primary: Boolean = false,
    val docId: String? = null,
    val via: String = "",
    val years: Double? = null,
    val yearsLabel: String = "",
    val yearsBucket: String? = null,
    val yearsSource: String = "",
)
