package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a patch may set any subset. [credits] sets the account's
 * tokens and [note] the admin's note on it.
 */
@Serializable
data class AdminPatch @JvmOverloads constructor(
    val status: String? = null,
    val logout: Boolean? = null,
    val feature: String? = null,
    val limit: Int? = null,
    val note: String? = null,
    val credits: Int? = null,
)
