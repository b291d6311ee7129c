/*
 * Renders one of several pieces of a learning checkpoint and goal-intake screen, chosen by `kind`,
 * from a `LearnUiState` snapshot, and routes user actions to `RoadmapViewModel`. Kind 0 draws
 * suggestion chips, kind 1 draws either a passed-result card or a submit button with failure
 * feedback, and kind 2 draws the goal prompt, text field, goal chips, Continue button and any
 * error. Any other `kind` wraps the kind 2 content in a `SoftCard` by building a second
 * `CheckpointItems` with kind 2. Each callback is cached on the composer and rebuilt only when
 * `viewModel` changes.
 */
package app.screens

import app.telmetia.ui.LearnUiState
import app.telmetia.ui.RoadmapViewModel
import app.ui.AppColors

/**
 * `kind` picks the branch in `f`; every value other than 0, 1 and 2 falls to the card-wrapping
 * branch, so kind 2 is the only value that branch passes on.
 */
class CheckpointItems(
    val state: LearnUiState, val viewModel: RoadmapViewModel, val kind: Int,
) : g3.f_2 {

    /**
     * `receiver` is never read, `changedArg` must be a `Number`, and every path returns `Unit`.
     */
    override fun f(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as H.p_2
        val changed = (changedArg as Number).toInt()
        // Nothing to redraw when the composer is allowed to skip this group.
        if ((changed and 0x11) == 16 && composer.x()) {
            composer.L()
            return Unit
        }
        when (kind) {
            0 -> {
                val options = S2.l_2.n0(state.suggestions, 4)
                // The chips stay shown while loading but cannot be picked.
                val enabled = !state.loading
                composer.R(-1459710151)
                val changedViewModel = composer.h(viewModel)
                var onSelect = composer.G()
                // A new callback is built only when `composer.h` reports a different `viewModel`
                // or `composer.G` returns the `H.l_2.a` marker, such as on the first pass;
                // otherwise the stored object is reused. The other callbacks in this file follow
                // the same pattern.
                if (changedViewModel || onSelect == H.l_2.a) {
                    onSelect = CheckpointItemsPlaceholder(viewModel, 0)
                    composer.b0(onSelect)
                }
                composer.p(false)
                Components.optionChips(options, null, enabled, onSelect as g3.c_2, composer, 0, 2)
            }
            1 -> {
                val response = state.checkpointResult
                val selected = state.selected
                // Every answer must be set (non-negative) before submitting.
                val allAnswered = selected.isNotEmpty() && selected.all { it >= 0 }
                // A passed result replaces the submit button entirely. A missing or failed result
                // keeps the button, so the user can retry.
                if (response != null && response.passed) {
                    composer.R(1991334274)
                    Components.SoftCard(null, AppColors.surfaceColor(), P.f_2.b(
                        -1877869130, CareerContentLambda(response, 14, viewModel), composer,
                    ), composer, 384, 1)
                    composer.p(false)
                } else {
                    composer.R(1991835296)
                    composer.R(-1459767083)
                    val changedViewModel = composer.h(viewModel)
                    var onSubmit = composer.G()
                    if (changedViewModel || onSubmit == H.l_2.a) {
                        onSubmit = viewModel::submit
                        composer.b0(onSubmit)
                    }
                    composer.p(false)
                    // For example, `selected` of [2, 0, -1] gives false because of the -1, an
                    // empty list gives false, and [2, 0, 1] gives true unless a submit is already
                    // running.
                    val canSubmit = allAnswered && !state.submitting
                    val buttonModifier = androidx.compose.foundation.layout.c_2.c(T.l_2.a, 1.0f)
                    E.O0_2.b(onSubmit as g3.a_2, buttonModifier, canSubmit, null, null, null, null, null, null,
                        P.f_2.b(1311843190, CareerContentLambda(state, 15, response), composer), composer, 805306416, 504)
                    // This message appears only after a failed attempt, because a passed result
                    // never reaches this branch. A score of 40 reads "40%. Review the lesson and
                    // try again."
                    if (response != null) {
                        E.f3_2.b("${response.score}%. Review the lesson and try again.", null,
                            AppColors.errorColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.k(E.m3_2.a) as E.l3_2).l, composer, 384, 0, 65530)
                    }
                    composer.p(false)
                }
            }
            2 -> {
                E.f3_2.b("What do you want to become?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, (composer.k(E.m3_2.a) as E.l3_2).h, composer, 6, 0, 65534)
                val goal = state.goal
                composer.R(1439047099)
                val changedViewModel = composer.h(viewModel)
                var onGoalChange = composer.G()
                val empty = H.l_2.a
                // `empty` holds the `H.l_2.a` marker and is shared by all three cache checks in
                // this branch.
                if (changedViewModel || onGoalChange == empty) {
                    onGoalChange = viewModel::setGoal
                    composer.b0(onGoalChange)
                }
                composer.p(false)
                val fieldModifier = androidx.compose.foundation.layout.c_2.c(T.l_2.a, 1.0f)
                val shape = v.e_2.a(12)
                E.I1_2.a(goal, onGoalChange as g3.c_2, fieldModifier, false, false, null, InputLabels.goalLabel, null, null, null, null, null, null,
                    false, null, null, null, true, 0, 0, null, shape, null, composer, 1573248, 12582912, 0, 6160312)
                val goalOptions = IntakeScreens2.suggestedGoals
                composer.R(1439052772)
                val changedViewModelForPick = composer.h(viewModel)
                var onPickGoal = composer.G()
                if (changedViewModelForPick || onPickGoal == empty) {
                    onPickGoal = CheckpointItemsPlaceholder(viewModel, 1)
                    composer.b0(onPickGoal)
                }
                composer.p(false)
                Components.optionChips(goalOptions, null, false, onPickGoal as g3.c_2, composer, 0, 6)
                // The goal is trimmed before it is measured, so "  ab " counts as 2 characters and
                // keeps Continue disabled, while "nurse" enables it.
                val canContinue = state.goal.trim().length >= 3
                composer.R(1439056290)
                val changedViewModelForContinue = composer.h(viewModel)
                var onContinue = composer.G()
                if (changedViewModelForContinue || onContinue == empty) {
                    onContinue = RoadmapActions(viewModel, 2)
                    composer.b0(onContinue)
                }
                composer.p(false)
                Components.PrimaryButton("Continue", null, canContinue, onContinue as g3.a_2, composer, 6, 2)
                // The error text is drawn below the button only when `state.error` is set.
                val error = state.error
                if (error != null) {
                    E.f3_2.b(error, null, (composer.k(E.e0_2.a) as E.c0_2).w, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131066)
                }
            }
            else -> {
                // This branch passes the same `state` and `viewModel` to the inner kind 2 content,
                // so the card shows exactly what kind 2 shows on its own.
                Components.SoftCard(null, 0L, P.f_2.b(
                    -179757633, CheckpointItems(state, viewModel, 2), composer,
                ), composer, 384, 3)
            }
        }
        return Unit
    }
}
