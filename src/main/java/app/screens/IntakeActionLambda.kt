/*
 * Wraps the intake screen's button actions as a no-argument function object, with an integer kind
 * fixed at construction choosing the action: 0 steps back, 1 submits the goal, 2 starts a sketch,
 * and any other value resets. Each action reads and writes the view model's mutableState directly
 * or calls into the view model, so an instance can be passed wherever a () -> Unit click handler
 * is expected.
 */
package app.screens

import androidx.lifecycle.viewModelScope
import app.telmetia.ui.IntakeViewModel
import app.telmetia.ui.PlanStage
import kotlinx.coroutines.launch

class IntakeActionLambda(
    private val kind: Int,
    private val viewModel: IntakeViewModel
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> {
                // back
                val v = viewModel.mutableState.value
                when (v.step) {
                    // Back within the questions moves to the previous one, e.g. qi 2 becomes 1;
                    // from the first question (qi 0) it leaves the questions for the goal step.
                    PlanStage.Questions -> if (v.qi > 0) {
                        viewModel.mutableState.value = v.copy(qi = v.qi - 1)
                    } else viewModel.mutableState.value = v.copy(step = PlanStage.Goal)
                    PlanStage.Outline -> {
                        // Back from the outline shows the last question, e.g. 5 questions give
                        // index 4; a null intake gives 0.
                        val lastIndex = ((v.intake?.questions?.size ?: 0) - 1).coerceAtLeast(0)
                        viewModel.mutableState.value = v.copy(
                            step = PlanStage.Questions,
                            qi = lastIndex
                        )
                    }
                    else -> { /* no-op */
                    }
                }
            }
            1 -> {
                // continue
                viewModel.submitGoal(viewModel.mutableState.value.goal)
            }
            2 -> {
                // sketch
                val v = viewModel.mutableState
                val it = v.value
                val intake = it.intake
                // Without an intake there is nothing to sketch, so the click leaves the state
                // unchanged.
                if (intake != null) {
                    // Step and error change before the launch, so Sketching shows at once, while
                    // runSketch receives the state read before this update.
                    v.value = it.copy(step = PlanStage.Sketching, error = null)
                    viewModel.viewModelScope.launch {
                        viewModel.runSketch(intake, it)
                    }
                }
            }
            else -> viewModel.reset()
        }
    }
}
