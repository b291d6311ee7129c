/*
 * Serializable practice question; hint and answer fall back to empty strings when they are missing
 * from decoded input.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PracticeItem(
    val q: String,
    val hint: String = "",
    val answer: String = "",
)
