/*
 * Wraps one code string so it serializes as an object with a single code field.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class CodeBody(val code: String)
