package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Only resume is required; omitted fields decode to these defaults.
 */
@Serializable
data class ResumeBody(
    val resume: String,
    val jd: String = "",
    val role: String = "",
    /** Whether the user consented to AI processing of the resume text. */
    val aiConsent: Boolean = false,
    /** Requests a quick scan instead of the full pass. */
    val quick: Boolean = false,
)
