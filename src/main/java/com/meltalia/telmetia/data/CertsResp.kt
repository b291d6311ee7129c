/*
 * Wraps a list of certifications; a missing certs field decodes as empty.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class CertsResp(val certs: List<CertDto> = emptyList())
