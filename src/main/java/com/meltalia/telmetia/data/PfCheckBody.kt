/*
 * Serializable wrapper carrying a single text string for kotlinx.serialization encoding.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PfCheckBody(val text: String)
