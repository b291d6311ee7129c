/*
 * Wraps resume rows for serialization; a missing docs key decodes as an empty list.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ResumeDocList(
    val docs: List<ResumeDocRow> = emptyList()
)
