/*
 * Serializable pair of a track name and count; count decodes as zero when absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable data class NoteTrack(val track: String, val count: Int = 0)
