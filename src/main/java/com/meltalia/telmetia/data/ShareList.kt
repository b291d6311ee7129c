/*
 * Wraps share records for serialization; an absent list decodes as empty.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable data class ShareList(val shares: List<ShareDto> = emptyList())
