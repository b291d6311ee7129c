package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Every field optional; fields left null are not encoded. */
@Serializable
data class PrefsPatch(
    val newsletter: Boolean? = null,
    val accountAlerts: Boolean? = null
)
