/*
 * Groups JobFacet lists for roles, cities and experience, and a missing list decodes as empty.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class JobFacets(
    val roles: List<JobFacet> = emptyList(),
    val cities: List<JobFacet> = emptyList(),
    val experience: List<JobFacet> = emptyList(),
)
