package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder
import com.meltalia.telmetia.data.InterviewRow
import com.meltalia.telmetia.data.RoadmapDto
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the dashboard data one request after another and writes each result into the caller's
 * state; a failed request writes null. The resume documents are stored as their count.
 */
suspend fun loadDashboardTask(
    scope: CoroutineScope,
    roadmaps: MutableState<List<RoadmapDto>?>,
    interviews: MutableState<List<InterviewRow>?>,
    resumeDocs: MutableState<Int?>,
    hasProfile: MutableState<Boolean?>
) {
    // Requests run one after another, and a failing request does not stop the rest.
    roadmaps.value = kotlin.runCatching { ApiHolder.api.roadmaps().roadmaps }.getOrNull()
    interviews.value = kotlin.runCatching { ApiHolder.api.interviews().interviews }.getOrNull()
    // Only the count is kept: an empty list gives 0, while a failed request gives null.
    resumeDocs.value = kotlin.runCatching { ApiHolder.api.resumeDocs().docs.size }.getOrNull()
    hasProfile.value = kotlin.runCatching { ApiHolder.api.profile().profile.onboarded }.getOrNull()
}
