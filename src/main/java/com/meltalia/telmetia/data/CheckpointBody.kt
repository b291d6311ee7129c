/*
 * Serializable wrapper holding a list of integer answers as one object.
 */
package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

@Serializable
data class CheckpointBody(val answers: List<Int>)
