package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Boşluk analizi istek gövdesi. */
@Serializable
data class GapAnalyzeBody(
    val targetId: String,
    val aiConsent: Boolean,
    val profile: GapProfileBody,
)
