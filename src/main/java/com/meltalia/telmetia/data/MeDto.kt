package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Only id and email are required; absent fields decode to these defaults.
 */
@Serializable
data class MeDto(
    val id: String,
    val email: String,
    val name: String? = null,
    val username: String? = null,
    val consented: Boolean = false,
    val role: String = "user",
    val tier: String = "free",
    val turnBalance: Int = 0,
    /** Whether the e-mail address is confirmed; an absent key counts as confirmed. */
    val verified: Boolean = true,
)
