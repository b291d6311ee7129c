package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Filters applied to a job search. */
@Serializable
data class JobFiltersDto(
    val q: String = "",
    val exp: List<String> = emptyList(),
    val roles: List<String> = emptyList(),
    val cities: List<String> = emptyList(),
    val skills: List<String> = emptyList(),
    val sort: String = "newest",
    val itOnly: Boolean = true,
    val walkin: Boolean = false,
)
