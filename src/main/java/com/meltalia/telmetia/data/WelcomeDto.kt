/*
 * Serializable reply with ok and welcome, defaulting to false and zero.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class WelcomeDto(val ok: Boolean = false, val welcome: Int = 0)
