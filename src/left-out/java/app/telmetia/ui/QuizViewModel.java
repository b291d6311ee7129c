package app.telmetia.ui;

public final class QuizViewModel extends androidx.lifecycle.Z_2 {
    public final u3.F_2 uiState;
    public final u3.F_2 state;
    public r3.k0_2 loadJob;

    public QuizViewModel() {
        u3.F_2 mutableStateFlowCreate = u3.v_2.b(new ResumeUiState(null, null, 15));
        this.uiState = mutableStateFlowCreate;
        // Both fields hold one flow, so readers of state see every write to uiState.
        this.state = mutableStateFlowCreate;
        g2.a_2.l(new JsonLambda(2));
    }

    // cancels a running load and restores the initial state
    public final void reset() {
        // loadJob is null until a load has been started.
        r3.d0_2 cancellableJob = this.loadJob;
        if (cancellableJob != null) {
            // The load is cancelled before the state is replaced, so the reset comes after the
            // cancel request.
            cancellableJob.a(null);
        }
        ResumeUiState resumeUiState = new ResumeUiState(null, null, 15);
        u3.F_2 mutableStateFlow = this.uiState;
        mutableStateFlow.j(null, resumeUiState);
    }
}
