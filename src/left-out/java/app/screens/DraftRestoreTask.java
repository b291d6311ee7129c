/*
 * Moves a pending onboarding draft into draftState. If OnboardingKt.pendingOnboardingDraft holds a
 * non-null string, h copies it and clears the pending value; otherwise nothing changes. invoke
 * builds a fresh task through d and runs h straight away with R2.z_2.a.
 */
package app.screens;

public final class DraftRestoreTask extends Y2.i_2 implements g3.e_2 {
    public final H.c0_2 draftState;

    public DraftRestoreTask(H.c0_2 draftState, W2.d_2 continuation) {
        super(2, continuation);
        this.draftState = draftState;
    }

    @Override
    public final W2.d_2 d(W2.d_2 continuation, Object obj) {
        return new DraftRestoreTask(draftState, continuation);
    }

    @Override
    public final Object h(Object obj) {
        R2.a_2.e(obj);
        H.j0_2 pendingDraft = OnboardingKt.pendingOnboardingDraft;
        String assessmentState = (String) pendingDraft.getValue();
        if (assessmentState != null) {
            draftState.setValue(assessmentState);
            // Clearing only after the copy means a second run finds null and leaves draftState
            // unchanged, so the draft is applied once.
            pendingDraft.setValue(null);
        }
        return R2.z_2.a;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r3.v_2 coroutineScope = (r3.v_2) obj;
        DraftRestoreTask task = (DraftRestoreTask) d((W2.d_2) obj2, coroutineScope);
        R2.z_2 unit = R2.z_2.a;
        task.h(unit);
        return unit;
    }
}
