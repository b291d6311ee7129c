/*
 * Holds an optional error object; a body without an error field decodes with error set to null.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorBody(val error: ApiErrorInner? = null)
