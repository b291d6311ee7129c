/*
 * Holds one required url string for kotlinx serialization.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class UrlBody(val url: String)
