package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** App config: mode and feature flags, and the AI model settings. */
@Serializable
data class AppConfig(
    val mode: String = "public",
    val pricing: Boolean = true, val ads: Boolean = true,
    val emailSignIn: Boolean = false, val googleSignIn: Boolean = true,
    val defaultModel: String? = null, val providers: List<String> = emptyList(),
)
