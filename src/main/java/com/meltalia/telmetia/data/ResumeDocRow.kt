/*
 * Summary fields of one resume, as held in ResumeDocList; only id lacks a default.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * When the key is absent, isPrimary decodes as false.
 */
@Serializable
data class ResumeDocRow(
    val id: String,
    val title: String = "",
    val template: String = "",
    val targetRole: String = "",
    val updatedAt: String = "",
    val isPrimary: Boolean = false
)
