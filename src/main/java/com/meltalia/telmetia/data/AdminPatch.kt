package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a patch may set any subset.
 */
@Serializable
data class AdminPatch(
    val status: String? = null,
    val logout: Boolean? = null,
    val feature: String? = null,
    val limit: Int? = null,
)
