/*
 * Serializable request body that carries a single email string.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class DevBody(val email: String)
