/*
 * Serves as two callbacks selected by kind: invoke acts on a view model, and a() clears static
 * state. In invoke, kind 0 either resets a CareerPathViewModel and launches CareerPathStarter or
 * runs a callback. Kind 1 sets an InterviewViewModel's loading flag and empties an input value.
 * Other kinds step a RoadmapViewModel back. In a(), kind 0 clears DefaultStateHolder.defaultState,
 * and any other kind clears PlanQuotaRepository's quota state and error.
 */
package app.screens;

import app.api.PlanQuotaRepository;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.telmetia.ui.CareerPathStarter;
import app.telmetia.ui.CareerPathViewModel;
import app.telmetia.ui.InterviewViewModel;
import app.telmetia.ui.PathUiState;
import app.telmetia.ui.RoadmapViewModel;

public final class ResetAction implements H.H_2, Function0 {
    public final int kind;

    public final ViewModel owner;
    public final boolean resetFirst;
    public final Object callback;

    /**
     * The dispose form: a() reads only kind, so the fields that invoke reads stay empty.
     */
    public ResetAction(int kind) {
        this.kind = kind;
        this.owner = null;
        this.resetFirst = false;
        this.callback = null;
    }

    /**
     * Fixes kind at 1, so invoke takes the interview branch, and the given resetFirst becomes the
     * argument to setLoading.
     */
    public ResetAction(InterviewViewModel interviewViewModel, boolean resetFirst, H.c0_2 inputState) {
        this.kind = 1;
        this.owner = interviewViewModel;
        this.resetFirst = resetFirst;
        this.callback = inputState;
    }

    /**
     * owner and callback must fit the kind. For 0 they are a CareerPathViewModel and a Function0;
     * for kinds other than 0 and 1 they are a RoadmapViewModel and a Function0. A mismatched pair
     * fails at the cast in invoke.
     */
    public ResetAction(boolean resetFirst, ViewModel owner, Function0 callback, int kind) {
        this.kind = kind;
        this.resetFirst = resetFirst;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0:
                if (this.resetFirst) {
                    CareerPathViewModel careerPathViewModel = (CareerPathViewModel) this.owner;
                    u3.F_2 state = careerPathViewModel.state;
                    // The state is replaced with a copy whose fifth argument is true before the
                    // starter is launched, so the new value is already set when the launched
                    // coroutine begins. The final 15 is passed to copy unchanged.
                    state.j(null, PathUiState.copy((PathUiState) state.getValue(), null, null, null, null, true, null, 15));
                    r3.w_2.q(ViewModelKt.getViewModelScope(careerPathViewModel), null, 0, new CareerPathStarter(careerPathViewModel, null), 3);
                } else {
                    ((Function0) this.callback).invoke();
                }
                result = Unit.INSTANCE;
                break;
            case 1:
                InterviewViewModel interviewViewModel = (InterviewViewModel) this.owner;
                // The input value is emptied after the loading flag is set, whatever resetFirst
                // holds.
                interviewViewModel.setLoading(this.resetFirst);
                ((H.c0_2) this.callback).setValue("");
                result = Unit.INSTANCE;
                break;
            default:
                // With resetFirst true, this kind does nothing and just returns Unit.
                if (!this.resetFirst) {
                    RoadmapViewModel roadmapViewModel = (RoadmapViewModel) this.owner;
                    // The callback runs only when stepBack returns false, and cancelCheck
                    // always runs first.
                    if (!roadmapViewModel.stepBack()) {
                        roadmapViewModel.cancelCheck();
                        ((Function0) this.callback).invoke();
                    }
                }
                result = Unit.INSTANCE;
                break;
        }
        return result;
    }

    @Override
    public final void a() {
        switch (kind) {
            case 0:
                DefaultStateHolder.defaultState.setValue(null);
                return;
            default:
                PlanQuotaRepository planQuota = PlanQuotaRepository.INSTANCE;
                // Both the quota state and the stored error are reset here, while kind 0 resets a
                // single value.
                PlanQuotaRepository.quotaState.setValue(null);
                PlanQuotaRepository.quotaError = null;
                return;
        }
    }
}
