package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Çıkarılmış metin ve hangi yolla çıkarıldığı. */
@Serializable
data class ExtractedText(val text: String = "", val via: String = "")
