package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Decoding ignores the one-argument constructor, so JSON without kind fails rather than becoming
 * "shell".
 */
@Serializable
data class LabRefDto(
    val kind: String,
    val id: String
) {
    /** Reference of kind "shell"; both fields stay required when serialized. */
    constructor(id: String) : this("shell", id)
}
