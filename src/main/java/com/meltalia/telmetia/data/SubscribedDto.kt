/*
 * Serializable pair of flags, subscribed and sent, each false when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class SubscribedDto(val subscribed: Boolean = false, val sent: Boolean = false)
