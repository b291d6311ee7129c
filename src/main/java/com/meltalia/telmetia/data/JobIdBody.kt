/*
 * Serializable wrapper carrying a single job id, encoded as object field jobId.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class JobIdBody(val jobId: String)
