/*
 * Serializable share record whose token, url and view count default to empty or zero.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ShareDto(val token: String = "", val url: String = "", val views: Int = 0)
