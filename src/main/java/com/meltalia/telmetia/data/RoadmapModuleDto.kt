/*
 * Serializable module record where decoding requires only position and title, while every other
 * field takes its default when its key is absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * A missing status decodes as locked, build as built, estHours as 3, and score as null.
 */
@Serializable
data class RoadmapModuleDto(
    val position: Int,
    val slug: String = "",
    val title: String,
    val objective: String = "",
    val estHours: Int = 3,
    val estDays: Int = 0,
    val status: String = "locked",
    val score: Int? = null,
    val generated: Boolean = false,
    val ready: Boolean = false,
    val quizReady: Boolean = false,
    val build: String = "built",
    val topics: List<TopicStub> = emptyList(),
)
