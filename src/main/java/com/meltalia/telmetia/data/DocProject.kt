/*
 * Serializable project whose name, link and bullets default to empty when keys are absent.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class DocProject(
    val name: String = "",
    val link: String = "",
    val bullets: List<String> = emptyList()
)
