package app.telmetia.ui

import com.meltalia.telmetia.data.GapSnapshotDto
import com.meltalia.telmetia.data.GapTarget

/**
 * Defaults are kind "role", 5 hours a week, and both sources on. busy is a String, and an empty
 * one means idle; otherwise it names the running action (target, analyze, refine, recheck, roadmap).
 * snapshots are the earlier comparisons, newest first, and notice is a short line after an action.
 */
data class GapUiState(
    val targets: List<GapTarget> = emptyList(),
    val targetId: String = "",
    val kind: String = "role",
    val text: String = "",
    val url: String = "",
    val level: String = "",
    val years: String = "",
    val skills: Set<String> = emptySet(),
    val hours: Int = 5,
    val useResume: Boolean = true,
    val useLearning: Boolean = true,
    val snap: GapSnapshotDto? = null,
    val answers: Map<String, String> = emptyMap(),
    val snapshots: List<GapSnapshotDto> = emptyList(),
    val busy: String = "",
    val error: String? = null,
    val roadmapId: String? = null,
    val notice: String = "",
)
