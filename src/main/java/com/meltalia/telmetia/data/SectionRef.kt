/*
 * Serializable position and title pair; decoding fails when either field is missing.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class SectionRef(val position: Int, val title: String)
