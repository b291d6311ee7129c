/*
 * Serializable wrapper around a certs list; a missing certs field decodes as an empty list.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ExamsResp(val certs: List<ExamCert> = emptyList())
