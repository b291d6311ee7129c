package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

// Contact block.
@Serializable
data class DocContact(
    val name: String = "",
    val headline: String = "",
    val email: String = "",
    val phone: String = "",
    val location: String = "",
    val links: List<DocLink> = emptyList(),
)
