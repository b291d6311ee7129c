/*
 * Wraps a list of tracks; an absent tracks field decodes to an empty list.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class TracksResp(val tracks: List<TrackDto> = emptyList())
