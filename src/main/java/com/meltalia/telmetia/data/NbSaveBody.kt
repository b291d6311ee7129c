package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Saves a notebook's answers: cell id to code. */
@Serializable
data class NbSaveBody(val code: Map<String, String>)
