/*
 * Serializable list of saved job preferences; missing fields decode to empty list and max five.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class JobPrefsResponse(val prefs: List<JobPrefDto> = emptyList(), val max: Int = 5)
