/*
 * Carries an error code and message, each nullable and null when its field is absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorInner(val code: String? = null, val message: String? = null)
