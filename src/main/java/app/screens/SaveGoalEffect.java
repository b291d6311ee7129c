/*
 * Submits a supplied goal as a coroutine body, but only while the GuestUiState is at
 * PlanStage.Goal with no intake yet. invoke builds a fresh copy through create and runs the body
 * at once. With no suspension point, the checks and both calls finish inside invoke.
 */
package app.screens;

import app.telmetia.ui.GuestUiState;
import app.telmetia.ui.IntakeViewModel;
import app.telmetia.ui.PlanStage;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class SaveGoalEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String goal;
    public final IntakeViewModel state;
    public final MutableState stateFlow;

    public SaveGoalEffect(String goal, IntakeViewModel state, MutableState stateFlow, Continuation completion) {
        super(2, completion);
        this.goal = goal;
        this.state = state;
        this.stateFlow = stateFlow;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        String goal = this.goal;
        IntakeViewModel state = this.state;
        MutableState stateFlow = this.stateFlow;
        return new SaveGoalEffect(goal, state, stateFlow, completion);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String goal = this.goal;
        // A null goal is skipped, as is any blank goal.
        if (goal != null && !StringsKt.isBlank(goal)) {
            State stateFlow = this.stateFlow;
            // stateFlow must hold a GuestUiState, and its value is read twice. A step other than
            // Goal, or an existing intake, skips both calls.
            if (((GuestUiState) stateFlow.getValue()).getStep() == PlanStage.Goal && ((GuestUiState) stateFlow.getValue()).getIntake() == null) {
                IntakeViewModel state = this.state;
                // The view model receives updateGoal before submitGoal, both with the same string.
                // Example: a goal of "Data analyst" at step Goal with a null intake triggers both
                // calls.
                state.updateGoal(goal);
                state.submitGoal(goal);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scopeObj, Object continuationObj) {
        CoroutineScope scope = (CoroutineScope) scopeObj;
        SaveGoalEffect effect = (SaveGoalEffect) create(scope, (Continuation) continuationObj);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }
}
