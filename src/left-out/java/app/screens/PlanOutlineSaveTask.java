/*
 * Two actions share this g3.a_2 class, and the constructor used decides which: the first sets
 * stage 0, the second stage 1. Stage 0 clears loadingState and hands a new CertsExamsLoader to
 * r3.w_2.q with the captured scope. Any other stage resolves a goal, a domain and answers from the
 * outline and the GuestUiState in loadingState, passes them to the save callback, then dismisses
 * unless isComplete. Several fields are typed Object so that each stage can cast them to its own
 * types.
 */
package app.screens;

import com.meltalia.telmetia.data.IntakeResponse;
import com.meltalia.telmetia.data.PlanOutline;

import java.util.List;
import java.util.Map;

import app.telmetia.ui.GuestUiState;

public final class PlanOutlineSaveTask implements g3.a_2 {
    public final int stage;
    public final H.c0_2 loadingState;
    /**
     * scope, onSave and outline change meaning by stage. In stage 0 they hold a w3.d_2,
     * savedPlansState and errorState. In stage 1 they hold a dismiss g3.a_2, a g3.f_2 callback and
     * a PlanOutline. A cast that does not match the stage throws ClassCastException.
     */
    public final Object scope;
    public final boolean isComplete;
    public final Object onSave;
    public final Object outline;

    public PlanOutlineSaveTask(H.c0_2 loadingState, w3.d_2 scope, boolean completed, H.c0_2 savedPlansState, H.c0_2 errorState) {
        this.stage = 0;
        this.loadingState = loadingState;
        this.scope = scope;
        this.isComplete = completed;
        this.onSave = savedPlansState;
        this.outline = errorState;
    }

    public PlanOutlineSaveTask(g3.f_2 saveCallback, PlanOutline originalOutline, boolean isComplete, g3.a_2 dismiss, H.c0_2 loadingState) {
        this.stage = 1;
        this.onSave = saveCallback;
        this.outline = originalOutline;
        this.isComplete = isComplete;
        this.scope = dismiss;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke() {
        R2.z_2 unit = R2.z_2.a;
        Object scope = this.scope;
        boolean isComplete = this.isComplete;
        Object onSave = this.onSave;
        String domain = null;
        H.c0_2 loadingState = this.loadingState;
        Object outline = this.outline;
        switch (this.stage) {
            case 0:
                {
                    // loadingState is set to null before the loader is created, so it starts from
                    // a cleared value.
                    loadingState.setValue(null);
                    w3.d_2 coroutineScope = (w3.d_2) scope;
                    H.c0_2 savedPlansState = (H.c0_2) onSave;
                    // The CertsExamsLoader gets isComplete, savedPlansState and the errorState
                    // kept in outline, and its last argument is null.
                    r3.w_2.q(coroutineScope, null, 0, new CertsExamsLoader(isComplete, savedPlansState, (H.c0_2) outline, null), 3);
                    return unit;
                }
            default:
                {
                    String goal = ((PlanOutline) outline).goal;
                    // A blank outline goal falls back to the intake's normalized goal, then to the typed goal.
                    if (o3.n_2.W(goal)) {
                        List items = PlanOutlineScreenKt.items;
                        // In stage 1, loadingState must hold a GuestUiState, because each read
                        // casts its current value.
                        IntakeResponse intake = ((GuestUiState) loadingState.getValue()).intake;
                        if (intake != null) {
                            goal = intake.normalizedGoal;
                            if (goal == null) {
                                goal = ((GuestUiState) loadingState.getValue()).goal;
                            }
                        } else {
                            goal = ((GuestUiState) loadingState.getValue()).goal;
                        }
                    }
                    List items = PlanOutlineScreenKt.items;
                    // loadingState is read again for each field rather than once, so each getValue
                    // returns the value current at that moment.
                    IntakeResponse intake = ((GuestUiState) loadingState.getValue()).intake;
                    if (intake != null) {
                        domain = intake.domain;
                    }
                    // A missing intake or a null intake.domain becomes an empty string, so the
                    // callback never receives a null domain.
                    String userDomain = domain == null ? "" : domain;
                    Map answers = ((GuestUiState) loadingState.getValue()).answers;
                    ((g3.f_2) onSave).f(goal, userDomain, answers);
                    // The dismiss action stored in scope runs only after the save callback
                    // returns, and only when isComplete is false.
                    if (!isComplete) {
                        ((g3.a_2) scope).invoke();
                    }
                    return unit;
                }
        }
    }
}
