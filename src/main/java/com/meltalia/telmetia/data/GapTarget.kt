/*
 * Serializable target in which only id is required; a missing kind decodes as "jd".
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GapTarget(
    @SerialName("id") val id: String,
    val kind: String = "jd",
    val title: String = "",
    val chars: Int = 0,
)
