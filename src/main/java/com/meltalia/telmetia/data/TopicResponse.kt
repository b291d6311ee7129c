package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** A topic with its section, content, resources and optional lab. */
@Serializable
data class TopicResponse(
    val section: SectionRef,
    val topic: TopicMeta,
    val content: TopicContentDto,
    val resources: List<TopicResource> = emptyList(),
    val hasNext: Boolean = false,
    val total: Int = 0,
    val lab: LabRefDto? = null,
)
