package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Etkinlik başına kazanım değerleri. */
@Serializable
data class EarnInfo(
    val topic: Int = 10,
    val quiz: Int = 25,
    val interview: Int = 20,
    val streak7: Int = 30,
)
