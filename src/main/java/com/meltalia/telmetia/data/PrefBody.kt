/*
 * Serializable body that pairs a name with a JobFiltersDto.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable data class PrefBody(val name: String, val filters: JobFiltersDto)
