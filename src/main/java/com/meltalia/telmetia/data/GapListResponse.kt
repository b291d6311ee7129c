package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Boşluk analizi kayıtlarının listesi yanıtı. */
@Serializable
data class GapListResponse(val snapshots: List<GapSnapshotDto> = emptyList())
