/*
 * Carries one text string; since it has no default, decoding fails when the text key is absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class TextBody(val text: String)
