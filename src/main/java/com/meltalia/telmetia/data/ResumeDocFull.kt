/*
 * Serializable model of one resume with its document content; only id lacks a default when
 * decoded.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class ResumeDocFull(
    val id: String,
    val title: String = "",
    val targetRole: String = "",
    val doc: ResumeDocData = ResumeDocData(),
    val updatedAt: String = ""
)
