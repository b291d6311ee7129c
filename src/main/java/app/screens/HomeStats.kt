/*
 * Holds the home screen's loaded data, with loaded false in the default instance, and derives two
 * oldest-first score series: final scores of finished interviews and scores of resume runs.
 */
package app.screens

import com.meltalia.telmetia.data.InterviewRow
import com.meltalia.telmetia.data.ResumeRunSummary
import com.meltalia.telmetia.data.RoadmapDto
import com.meltalia.telmetia.data.RewardsDto

data class HomeStats(
    val resumeTitle: String? = null,
    val resumeWords: Int = 0,
    val runs: List<ResumeRunSummary> = emptyList(),
    val interviews: List<InterviewRow> = emptyList(),
    val roadmaps: List<RoadmapDto> = emptyList(),
    val rewards: RewardsDto? = null,
    val loaded: Boolean = false,
) {
    /** Interviews that are no longer active and have a final score. */
    fun scheduledInterviews(): List<InterviewRow> =
        interviews.filter { it.status != "active" && it.finalScore != null }
            .sortedBy { it.createdAt }

    /**
     * Returns one final score per interview from scheduledInterviews; mapNotNull drops none, since
     * that filter already requires a non-null finalScore.
     */
    fun interviewIds(): List<Int> = scheduledInterviews().mapNotNull { it.finalScore }

    /** Oldest → newest. */
    fun runIds(): List<Int> = runs.sortedBy { it.createdAt ?: "" }.mapNotNull { it.scoreAfter ?: it.scoreBefore }
}
