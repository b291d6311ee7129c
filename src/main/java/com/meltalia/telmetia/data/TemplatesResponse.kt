/*
 * Wraps a list of templates; when the templates key is absent, decoding yields an empty list.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class TemplatesResponse(val templates: List<TemplateDto> = emptyList())
