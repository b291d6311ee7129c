/*
 * Serializable record of school, degree and period; every field has a default, so any may be
 * omitted.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class PfEducation(
    val school: String = "",
    val degree: String = "",
    val period: String = "",
)
