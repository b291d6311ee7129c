/*
 * Serializable feature name and at string; both decode as empty when missing.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class UsedDto(val feature: String = "", val at: String = "")
