/*
 * Serializable wrapper for a list of careers; a missing careers field decodes as an empty list.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable data class CareerListResp(val careers: List<CareerBrief> = emptyList())
