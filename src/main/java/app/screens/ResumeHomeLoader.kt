/*
 * Loads home-screen stats from several API calls, each failing independently to null or an empty
 * list, then publishes one HomeStats marked loaded.
 */
package app.screens

import androidx.compose.runtime.MutableState
import app.api.ApiHolder

internal class ResumeHomeLoader(
    private val state: MutableState<HomeStats>,
) {
    suspend fun load() {
        val resume = runCatching { ApiHolder.api.primaryResume() }.getOrNull()
        val runs = runCatching { ApiHolder.api.resumeHistory().runs }.getOrDefault(emptyList())
        val interviews = runCatching { ApiHolder.api.interviews().interviews }.getOrDefault(emptyList())
        val roadmaps = runCatching { ApiHolder.api.roadmaps().roadmaps }.getOrDefault(emptyList())
        val rewards = runCatching { ApiHolder.api.rewards() }.getOrNull()
        // Title is null for a missing resume or blank id, and a blank title becomes "Your resume";
        // " a  b " counts 2 words, blank text 0.
        state.value = HomeStats(
            resumeTitle = resume?.takeIf { it.id.isNotBlank() }?.title?.let { it.ifBlank { "Your resume" } },
            resumeWords = resume?.text?.trim()?.takeIf { it.isNotEmpty() }?.split(Regex("\\s+"))?.size ?: 0,
            runs = runs,
            interviews = interviews,
            roadmaps = roadmaps,
            rewards = rewards,
            loaded = true,
        )
    }
}
