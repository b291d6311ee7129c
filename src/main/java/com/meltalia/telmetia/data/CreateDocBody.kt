/*
 * Four optional text fields, each defaulting to null, so callers may set any subset.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class CreateDocBody(
    val text: String? = null,
    val title: String? = null,
    val template: String? = null,
    val targetRole: String? = null,
)
