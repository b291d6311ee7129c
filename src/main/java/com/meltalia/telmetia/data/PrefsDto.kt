/*
 * Serializable preference flags: newsletter defaults to off and account alerts default to on.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable data class PrefsDto(val newsletter: Boolean = false, val accountAlerts: Boolean = true)
