/*
 * Only id is required; title falls back to an empty string and doc to ResumeDocData().
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class CreatedDoc(val id: String, val title: String = "", val doc: ResumeDocData = ResumeDocData())
