package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** App config: mode and feature flags. */
@Serializable
data class AppConfig(
    val mode: String = "public",
    val pricing: Boolean = true, val ads: Boolean = true,
    val emailSignIn: Boolean = false, val googleSignIn: Boolean = true,
)
