package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * One certification entry. Only slug and name are required; the rest fall back to defaults.
 */
@Serializable
data class CertDto(
    val slug: String,
    val vendor: String = "",
    val code: String = "",
    val name: String,
    val level: String = "",
    val track: String = "",
    val format: String = "",
    val domains: List<CertDomain> = emptyList(),
    val official: String = "",
    val guide: String? = null,
    val officialPractice: String? = null,
    val note: String? = null,
    val verify: Boolean = false,
)
