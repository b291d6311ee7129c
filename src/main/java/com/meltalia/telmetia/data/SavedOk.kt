/*
 * Serializable single flag result, decoding to false when "saved" is absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class SavedOk(val saved: Boolean = false)
