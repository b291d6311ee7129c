/*
 * Keeps writing the latest copy of one roadmap into the view model's state until a stop condition
 * holds. A failed fetch only records an error, and the checks below then read whatever roadmap the
 * state already holds.
 */
package app.telmetia.ui

import app.api.ApiHolder
import kotlinx.coroutines.delay

// Polls roadmap status every 4 s until the build finishes or fails.
internal class RoadmapPoller(
    private val viewModel: RoadmapViewModel,
    private val roadmapId: String,
) {
    suspend operator fun invoke() {
        while (true) {
            runCatching { ApiHolder.api.roadmap(roadmapId) }
                .onSuccess { updated ->
                    viewModel.uiState.value = viewModel.uiState.value.copy(roadmap = updated)
                }
                .onFailure { e ->
                    viewModel.uiState.value = viewModel.uiState.value.copy(error = viewModel.extractErrorMessage(e))
                }
            // If state holds no roadmap, for example because the first fetch failed, polling
            // stops.
            val current = viewModel.uiState.value.roadmap ?: break
            val phase = current.phase
            if (phase == "failed") {
                break
            } else if (phase == "ready") {
                // The roadmap counts as done when no module is queued or building and no built
                // module has a topic that is generating or pending. Any other build value counts
                // as done.
                val allDone = current.modules.all { m ->
                    when (m.build) {
                        "queued", "building" -> false
                        "built" -> m.topics.all { t -> t.status != "generating" && t.status != "pending" }
                        else -> true
                    }
                }
                if (allDone) break
            }
            // Runs only while the roadmap is still unfinished, so after a failed fetch the same
            // stored roadmap is checked again.
            delay(4000)
        }
    }

}
