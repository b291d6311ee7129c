/*
 * Serializable reply with one flag that reads false when the field is absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class SentResponse(val sent: Boolean = false)
