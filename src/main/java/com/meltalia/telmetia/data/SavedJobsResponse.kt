/*
 * Serializable list of job id strings, empty when "jobIds" is missing.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class SavedJobsResponse(val jobIds: List<String> = emptyList())
