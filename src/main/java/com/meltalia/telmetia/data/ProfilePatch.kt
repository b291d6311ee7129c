package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Null fields are left out when serialized, unless defaults are encoded. */
@Serializable
data class ProfilePatch(
    val name: String? = null,
    val username: String? = null,
    val about: String? = null,
    val linkedin: String? = null,
    val goal: String? = null,
)
