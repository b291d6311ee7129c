/*
 * Serializable titled entry whose points list is empty when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class SubtopicDto(val title: String, val points: List<String> = emptyList())
