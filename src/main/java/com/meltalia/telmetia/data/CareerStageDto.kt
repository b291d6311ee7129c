/*
 * Serializable stage with a required name; why and certs default to empty.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class CareerStageDto(
    val name: String,
    val why: String = "",
    val certs: List<CareerCertDto> = emptyList(),
)
