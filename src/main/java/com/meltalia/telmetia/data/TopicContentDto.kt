/*
 * Serializable topic body made of an intro, headed parts, pitfalls, practice tasks, a recap and a
 * summary.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so any missing key decodes as an empty value.
 */
@Serializable data class TopicContentDto(
    val intro: String = "",
    val parts: List<TopicPart> = emptyList(),
    val pitfalls: List<String> = emptyList(),
    val practice: List<TopicPractice> = emptyList(),
    val recap: List<String> = emptyList(),
    val summary: String = "",
)
