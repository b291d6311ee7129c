package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** A named, saved set of job filters. */
@Serializable
data class JobPrefDto(
    val id: String = "",
    val name: String,
    val filters: JobFiltersDto = JobFiltersDto(),
)
