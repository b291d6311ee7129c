/*
 * Serializable request body: required document plus optional title and snapshot flag.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * Only doc lacks a default, so decoding fails if it is missing.
 */
@Serializable
data class SaveDocBody(
    val doc: ResumeDocData,
    val title: String? = null,
    val snapshot: Boolean? = null
)
