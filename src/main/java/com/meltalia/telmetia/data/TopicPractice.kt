package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** A practice exercise with a task plus an optional hint and solution. */
@Serializable data class TopicPractice(
    val task: String,
    val hint: String = "",
    val solution: String = "",
)
