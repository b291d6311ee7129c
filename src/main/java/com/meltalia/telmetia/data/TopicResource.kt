package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** A learning resource attached to a topic. */
@Serializable
data class TopicResource(
    val kind: String,
    val title: String,
    val url: String,
    val source: String = "",
    val why: String = "",
    val videoId: String? = null,
    val start: Int? = null,
    val end: Int? = null,
    val durationSec: Int? = null,
)
