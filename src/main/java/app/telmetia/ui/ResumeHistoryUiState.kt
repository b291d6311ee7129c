package app.telmetia.ui

import com.meltalia.telmetia.data.ResumeRunDetail
import com.meltalia.telmetia.data.ResumeRunSummary

/**
 * Resume-run history: the loaded runs, the run currently opened ([opened]), and any load error.
 */
internal data class HistoryUi(
    val runs: List<ResumeRunSummary>? = null,
    val opened: ResumeRunDetail? = null,
    val error: String? = null,
)
