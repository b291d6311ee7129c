package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * A notebook lab as the server sends it: the lab itself, whether labs are switched on, and the
 * learner's submitted flag and saved answers (cell id to code).
 */
@Serializable
data class NbDef(
    val lab: NbLab,
    val enabled: Boolean = true,
    val submitted: Boolean? = null,
    val savedAnswers: Map<String, String>? = null,
)

/** Title, summary and cells of a notebook lab. */
@Serializable
data class NbLab(
    val title: String,
    val summary: String = "",
    val cells: List<NbCell> = emptyList(),
)

/** One notebook cell: "markdown" or "code"; graded code cells count toward completion. */
@Serializable
data class NbCell(
    val id: String,
    val type: String = "code",
    val title: String = "",
    val source: String = "",
    val hint: String? = null,
    val graded: Boolean = false,
)
