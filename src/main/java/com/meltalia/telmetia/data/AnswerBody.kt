package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Answer body. */
@Serializable
data class AnswerBody(val answer: String)
