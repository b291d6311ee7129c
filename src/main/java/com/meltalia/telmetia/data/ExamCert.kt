/*
 * Holds a serializable summary of one exam certification, with its question count, readiness,
 * domains, mock count and scores.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Only slug is required on decode, and lastScore and best default to null rather than zero.
 */
@Serializable
data class ExamCert(
    val slug: String,
    val questions: Int = 0,
    val ready: Boolean = false,
    val domains: List<ExamCertDomain> = emptyList(),
    val mocks: Int = 0,
    val lastScore: Int? = null,
    val best: Int? = null,
)
