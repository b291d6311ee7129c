package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** İş ilanı metni çekme sonucu. */
@Serializable
data class FetchJdDto(val text: String? = null, val failed: Boolean = false, val message: String = "")
