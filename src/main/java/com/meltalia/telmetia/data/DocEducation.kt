package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

// One education entry.
@Serializable
data class DocEducation(
    val degree: String = "",
    val school: String = "",
    val year: String = "",
    val details: String = "",
)
