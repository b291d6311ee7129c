/*
 * Serializable topic section pairing a heading with its text; both fields are required.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable data class TopicPart(val heading: String, val body: String)
