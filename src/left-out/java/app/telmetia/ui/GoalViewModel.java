package app.telmetia.ui;

public final class GoalViewModel extends androidx.lifecycle.Z_2 {
    public final u3.F_2 uiState;
    public final u3.F_2 state;

    public GoalViewModel() {
        u3.F_2 mutableStateFlowCreate = u3.v_2.b(new NotesUiState(null, null, "", false, null, null));
        this.uiState = mutableStateFlowCreate;
        this.state = mutableStateFlowCreate;
    }

    public final void reset() {
        u3.F_2 mutableStateFlow = this.uiState;
        // Mask 47 leaves only bit 4 clear, so only the fifth field is replaced, with null.
        NotesUiState updated = NotesUiState.copy((NotesUiState) mutableStateFlow.getValue(), null, null, null, false, null, null, 47);
        mutableStateFlow.j(null, updated);
    }

    // marks the state as loading and starts a load unless one is already running
    public final void refresh(final boolean forceSync) {
        u3.F_2 mutableStateFlow = this.uiState;
        NotesUiState current = (NotesUiState) mutableStateFlow.getValue();
        // This guard keeps a second load from starting while the loading flag is set.
        if (current.loading) {
            return;
        }
        // Mask 23 clears bits 3 and 5, so loading becomes true and the sixth field null.
        NotesUiState updated = NotesUiState.copy(current, null, null, null, true, null, null, 23);
        mutableStateFlow.j(null, updated);
        // The loader receives the state read before loading was set.
        r3.w_2.q(androidx.lifecycle.U_2.h(this), null, 0, new NotesLoader(current, forceSync, this, null), 3);
    }
}
