package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

// One coach turn: the reply, plus the free-question meter.
@Serializable
data class CoachResponse(
    val reply: String = "",
    val askedForTurn: Int = 0,
    val freeAsksLeft: Int = 0,
)
