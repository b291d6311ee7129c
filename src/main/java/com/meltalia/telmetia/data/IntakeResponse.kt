/*
 * Serializable intake result where only valid is required, and the reason, goal, domain, questions
 * and suggestions default to empty when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class IntakeResponse(
    val valid: Boolean,
    val reason: String = "",
    val normalizedGoal: String = "",
    val domain: String = "",
    val questions: List<IntakeQuestion> = emptyList(),
    val suggestions: List<String> = emptyList()
)
