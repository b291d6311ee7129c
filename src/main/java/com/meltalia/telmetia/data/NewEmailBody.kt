/*
 * Serializable request body that carries one email address string.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class NewEmailBody(val email: String)
