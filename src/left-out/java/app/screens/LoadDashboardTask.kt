package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the dashboard data one request after another and writes each result into the caller's
 * state; a failed request writes null. The resume documents are stored as their count.
 */
suspend fun loadDashboardTask(
    scope: CoroutineScope,
    roadmaps: MutableState<List<RoadmapCardDto>?>,
    interviews: MutableState<List<InterviewCardDto>?>,
    resumeDocs: MutableState<Int?>,
    hasProfile: MutableState<Boolean?>
) {
    // Requests run one after another, and a failing request does not stop the rest.
    roadmaps.value = kotlin.runCatching { ApiHolder.api.roadmaps().items }.getOrNull()
    interviews.value = kotlin.runCatching { ApiHolder.api.interviews().items }.getOrNull()
    // Only the count is kept: an empty list gives 0, while a failed request gives null.
    resumeDocs.value = kotlin.runCatching { ApiHolder.api.resumeDocs().items.size }.getOrNull()
    hasProfile.value = kotlin.runCatching { ApiHolder.api.profile().profile.completed }.getOrNull()
}
