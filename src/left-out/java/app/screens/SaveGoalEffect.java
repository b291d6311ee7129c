package app.screens;

import java.util.List;

import app.telmetia.ui.GuestUiState;
import app.telmetia.ui.IntakeViewModel;
import app.telmetia.ui.PlanStage;
import r3.CoroutineScope;
import W2.Continuation;
import Y2.SuspendLambda;
import g3.Function2;
import H.MutableState;
import H.State;
import R2.ResultKt;
import R2.Unit;

/**
 * Submits a goal supplied from outside, but only while the intake has not been filled.
 */
public final class SaveGoalEffect extends SuspendLambda implements Function2 {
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
    public Continuation d(Continuation completion, Object value) {
        String goal = this.goal;
        IntakeViewModel state = this.state;
        MutableState stateFlow = this.stateFlow;
        return new SaveGoalEffect(goal, state, stateFlow, completion);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String goal = this.goal;
        // A null goal is skipped, as is any goal for which W returns true.
        if (goal != null && !o3.n_2.W(goal)) {
            List roadmapItems = RoadmapScreensKt.roadmapItems;
            State stateFlow = this.stateFlow;
            // Acts only on the Goal step with no intake yet, so rerunning after a submit or a step
            // change does nothing. stateFlow must hold a non-null GuestUiState.
            if (((GuestUiState) stateFlow.getValue()).step == PlanStage.Goal && ((GuestUiState) stateFlow.getValue()).intake == null) {
                IntakeViewModel state = this.state;
                // The goal is stored before it is submitted.
                state.updateGoal(goal);
                state.submitGoal(goal);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scopeObj, Object continuationObj) {
        CoroutineScope scope = (CoroutineScope) scopeObj;
        SaveGoalEffect effect = (SaveGoalEffect) d((Continuation) continuationObj, scope);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }
}
