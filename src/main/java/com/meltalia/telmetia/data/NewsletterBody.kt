/*
 * Serializable body whose optional token decodes to null when the field is absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class NewsletterBody(val token: String? = null)
