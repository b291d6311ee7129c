package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/**
 * A notebook lab as the server sends it: title, summary and cells, whether its cells can run, and
 * the learner's state: whether the notebook is complete and the saved answers (cell id to code).
 */
@Serializable
data class NbDef(
    val title: String,
    val summary: String = "",
    val cells: List<NbCell> = emptyList(),
    val runnable: Boolean = true,
    val submitted: Boolean? = null,
    val savedAnswers: Map<String, String>? = null,
)

/** One notebook cell: "md" (text) or "code"; graded code cells count toward completion. */
@Serializable
data class NbCell(
    val id: String,
    val type: String = "code",
    val title: String = "",
    val source: String = "",
    val hint: String = "",
    val graded: Boolean = false,
)
