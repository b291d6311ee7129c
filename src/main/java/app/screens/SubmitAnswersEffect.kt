/*
 * Turns a roadmap setup held in PendingRoadmapSetup into a roadmap build. invoke goes ahead only
 * when shouldSubmit is true and a pending goal exists. It then switches to the Learn tab, marks
 * the view model state as building, starts CreateRoadmapCoroutine and clears the pending values.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.api.PendingRoadmapSetup
import app.telmetia.ui.BuildStage
import app.telmetia.ui.CreateRoadmapCoroutine
import app.telmetia.ui.RoadmapViewModel
import kotlinx.coroutines.launch

class SubmitAnswersEffect(
    private val shouldSubmit: Boolean,
    private val viewModel: RoadmapViewModel,
    private val pendingError: MutableState<String?>,
    private val mode: MutableState<MainTab>,
) {
    suspend fun invoke() {
            val goal = PendingRoadmapSetup.roadmapSetupPendingGoal.value
            if (shouldSubmit) {
                if (goal != null) {
                    pendingError.value = null
                    mode.value = MainTab.Learn
                    val domain = PendingRoadmapSetup.roadmapSetupPendingRole.value
                    val answers = PendingRoadmapSetup.roadmapSetupPendingAnswers.value
                    // The state is set to Building before the launch, so the screen shows the
                    // build right away.
                    viewModel.uiState.value = viewModel.uiState.value.copy(
                        goal = goal,
                        phase = BuildStage.Building,
                        building = true,
                    )
                    // Launching in viewModelScope lets the build outlive this call; it is
                    // cancelled only when the view model is cleared.
                    viewModel.viewModelScope.launch {
                        CreateRoadmapCoroutine(goal, domain, answers, viewModel)()
                    }
                    // Clear the pending setup so it is submitted only once
                    PendingRoadmapSetup.roadmapSetupPendingGoal.value = null
                    PendingRoadmapSetup.roadmapSetupPendingRole.value = ""
                    PendingRoadmapSetup.roadmapSetupPendingAnswers.value = emptyMap()
                }
            }
    }
}
