/*
 * One function object plays two roles chosen by kind. Kind 0 receives a LazyListScope and adds the
 * plan list items for the current intake step; any other kind receives a picked goal string. The
 * constructor slots change meaning with kind: when handling a goal, onGenerate is the overlay
 * section state and onRetry a pending goal state. When flag is also set, stateHolder is the tab
 * state and intakeViewModel a RoadmapViewModel.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import app.telmetia.ui.GuestUiState
import app.telmetia.ui.IntakeViewModel
import app.telmetia.ui.RoadmapViewModel

/**
 * Kind 0 fills the plan list for the current intake stage; kind 1 handles
 * a picked goal.
 */
@Suppress("UNCHECKED_CAST")
class PlanContentLambda(
    private val kind: Int,
    private val stateHolder: MutableState<*>,
    private val intakeViewModel: ViewModel,
    private val flag: Boolean,
    private val onGenerate: Any?,
    private val onRetry: Any?,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val list = p1 as LazyListScope
                val uiState = stateHolder as MutableState<GuestUiState>
                val viewModel = intakeViewModel as IntakeViewModel

                list.item { PlanHeader(uiState) }
                // Branches on the step's enum ordinal, so reordering that enum's constants changes
                // which items appear. Any ordinal above 4 throws.
                when (uiState.value.step.ordinal) {
                    0 -> {
                        list.item { GoalCardContent(viewModel, uiState, 1).invoke(this) }
                        // A non-null notIt adds a result card below the goal card, rendered in
                        // mode 1.
                        val target = uiState.value.notIt

                        if (target != null) {
                            list.item { IntakeResultRenderer(target, viewModel, uiState, 1)(this) }
                        }
                    }
                    1 -> list.item { PlanWaiting(uiState) }
                    2 -> {
                        // Assumes intake is set whenever the step is at ordinal 2; if it is null,
                        // this throws.
                        val intake = uiState.value.intake!!
                        list.item { IntakeResultRenderer(intake, viewModel, uiState, 3)(this) }
                    }
                    3 -> {
                        list.item { PlanLoadingHeader() }
                        // Adds three placeholder cards while the plan loads.
                        list.items(3) { PlanLoadingCard() }
                    }
                    4 -> {
                        val outline = uiState.value.outline!!
                        list.item { PlanOutlineHeader(outline) }
                        list.item { PlanOutlineCard(outline) }
                        // Adds one item per outline section, keyed by its index.
                        list.items(outline.sections.size) { index -> PlanSectionItemContent(index, outline, flag) }
                        list.item {
                            OutlineActions(
                                flag,
                                onGenerate as Function3<*, *, *, *>,
                                outline,
                                uiState,
                                onRetry as () -> Unit,
                                viewModel,
                            )
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val goal = p1 as String
                val overlay = onGenerate as MutableState<Section?>
                // When flag is set, stores the goal, switches to the Learn tab and closes the
                // overlay. Otherwise it keeps the goal pending and opens the Plan overlay.
                if (flag) {
                    val planVm = intakeViewModel as RoadmapViewModel
                    planVm.setGoal(goal)

                    (stateHolder as MutableState<MainTab>).value = MainTab.Learn
                    overlay.value = null
                } else {
                    (onRetry as MutableState<String?>).value = goal
                    overlay.value = Section.Plan
                }
            }
        }
    }
}
