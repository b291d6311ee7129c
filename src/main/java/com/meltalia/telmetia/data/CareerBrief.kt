package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

// --- Careers ---
@Serializable
data class CareerBrief(
  val slug: String,
  val title: String,
  val summary: String = "",
  val titles: List<String> = emptyList()
)
