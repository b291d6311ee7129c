package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Saves a notebook's answers (cell id to code); [submit] also hands the notebook in. */
@Serializable
data class NbSaveBody(val code: Map<String, String>, val submit: Boolean = false)

/** The answer to a save: the graded cells whose saved code passes, and feedback on a submit. */
@Serializable
data class NbSaved(val saved: Boolean = false, val completed: List<String> = emptyList(), val feedback: String? = null)
