package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Doküman görünüm ayarları. */
@Serializable
data class DocStyle(
    val template: String = "classic",
    val accent: String = "",
    val font: String = "Helvetica",
    val density: String = "normal",
)
