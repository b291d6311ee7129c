package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

// ── Notes ────────────────────────────────────────────────────────────────────
@Serializable data class NotesResponse(
    val total: Int = 0,
    val tracks: List<NoteTrack> = emptyList(),
    val notes: List<NoteDto> = emptyList()
)
