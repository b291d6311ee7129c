/*
 * Serializable profile data; missing keys decode as empty strings, and onboarded decodes as false.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ProfileDto(
    val about: String = "",
    val linkedin: String = "",
    val goal: String = "",
    val onboarded: Boolean = false,
)
