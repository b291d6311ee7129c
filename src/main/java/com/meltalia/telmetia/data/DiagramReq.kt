/*
 * Serializable diagram request in which scope and topic are required and context and type may be
 * null.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * A missing aiConsent decodes as false.
 */
@Serializable
data class DiagramReq(
    val scope: String,
    val topic: String,
    val context: String? = null,
    val type: String? = null,
    val aiConsent: Boolean = false,
)
