/*
 * Serializable reply of two optional flags, each left null when absent from decoded input.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable data class OkResponse(val consented: Boolean? = null, val saved: Boolean? = null)
