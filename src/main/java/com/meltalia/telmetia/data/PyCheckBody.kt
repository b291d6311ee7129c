/*
 * Serializable body pairing labId with cellId; neither has a default, so both are required.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable data class PyCheckBody(val labId: String, val cellId: String)
