/*
 * Serializable id plus a reused flag, which is false when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class StartedTrack(val id: String, val reused: Boolean = false)
