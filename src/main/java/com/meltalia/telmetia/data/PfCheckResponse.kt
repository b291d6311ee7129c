/*
 * Decodes a list of PfMissing entries; an omitted field becomes an empty list.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PfCheckResponse(val missing: List<PfMissing> = emptyList())
