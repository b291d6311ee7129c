/*
 * Serializable named domain with optional weight and score; questions defaults to zero.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ExamCertDomain(
    val name: String,
    val weight: Int? = null,
    val questions: Int = 0,
    val score: Int? = null
)
