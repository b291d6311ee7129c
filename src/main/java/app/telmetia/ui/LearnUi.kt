package app.telmetia.ui

import com.meltalia.telmetia.data.ChatMessage
import com.meltalia.telmetia.data.CheckpointResponse
import com.meltalia.telmetia.data.IntakeResponse
import com.meltalia.telmetia.data.OpenModuleResponse
import com.meltalia.telmetia.data.RoadmapDto

/**
 * Every field has a default, so LearnUiState() is the empty Learn tab; answers are keyed by
 * question id, picked holds the chosen option labels per question id.
 */
data class LearnUiState(
  val roadmaps: List<RoadmapDto>? = null,
  val goal: String = "",
  val phase: BuildStage = BuildStage.Goal,
  val intake: IntakeResponse? = null,
  val answers: Map<String, String> = emptyMap(),
  /** Index of the intake question currently shown. */
  val questionIndex: Int = 0,
  val picked: Map<String, List<String>> = emptyMap(),
  val roadmap: RoadmapDto? = null,
  val position: Int? = null,
  val module: OpenModuleResponse? = null,
  val loadingModule: Boolean = false,
  /** Chosen option per checkpoint question of the open module, -1 while unanswered. */
  val selected: List<Int> = emptyList(),
  val checkpointResult: CheckpointResponse? = null,
  val submitting: Boolean = false,
  val messages: List<ChatMessage> = emptyList(),
  val chips: List<String> = defaultChips,
  val asking: Boolean = false,
  val detailOpen: Boolean = false,
  val wizardOpen: Boolean = false,
  val pendingOpen: String? = null,
  val error: String? = null,
  /** True while the roadmaps for a new goal are being checked. */
  val loadingGoal: Boolean = false,
  val selectedTopic: String? = null,
  /** True while a roadmap is being created from the intake answers. */
  val building: Boolean = false,
  /** Id of the roadmap created last. */
  val roadmapId: String? = null,
  /** Text waiting to be put in the text field once (PendingTextApplier), then cleared. */
  val pendingText: String? = null,
) {
  /**
   * One fixed list of quick replies, shared by every LearnUiState.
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
