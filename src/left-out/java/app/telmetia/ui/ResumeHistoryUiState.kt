package app.telmetia.ui

import com.meltalia.telmetia.data.ResumeRunDetail

/**
 * Resume-run history: the loaded runs, the run currently opened ([opened]), and any load error.
 */
internal data class HistoryUi(
    val runs: List<ResumeRunDetail>? = null,
    val opened: ResumeRunDetail? = null,
    val error: String? = null,
)
