package app.telmetia.ui

import com.meltalia.telmetia.data.CheckpointResponse
import com.meltalia.telmetia.data.IntakeResponse
import com.meltalia.telmetia.data.OpenModuleResponse
import com.meltalia.telmetia.data.RoadmapDto

/**
 * No field has a default, so every construction must pass all of them; answers and picked are
 * keyed by strings.
 */
data class LearnUi(
  val roadmaps: List<RoadmapDto>?,
  val goal: String,
  val phase: BuildStage,
  val intake: IntakeResponse?,
  val answers: Map<String, String>,
  /** Index of the intake question currently shown. */
  val qi: Int,
  val picked: Map<String, String>,
  val roadmap: RoadmapDto?,
  val pos: Int?,
  val module: OpenModuleResponse?,
  val loadingModule: Boolean,
  val sel: List<String>,
  val result: CheckpointResponse?,
  val submitting: Boolean,
  val messages: List<String>,
  val chips: List<String>,
  val asking: Boolean,
  val detailOpen: Boolean,
  val wizardOpen: Boolean,
  val pendingOpen: String?,
  val error: String?,
) {
  /**
   * One fixed list of quick replies, shared by every LearnUi.
   */
  companion object {
    // Default quick-reply chips.
    val defaultChips = listOf(
      "Give me more practice questions",
      "Explain this in simpler words",
      "Show a real-world example",
      "Quiz me on this",
    )
  }
}
