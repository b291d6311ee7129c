/*
 * Keeps a NotesUiState in one MutableStateFlow and changes it only by copying the current value.
 * reset clears the detail field. refresh sets loading, clears the error field and launches a
 * NotesLoader in the view-model scope, handing it the state as it was before loading was set.
 */
package app.telmetia.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class GoalViewModel extends ViewModel {
    public final MutableStateFlow<NotesUiState> uiState;
    /**
     * Refers to the same flow object as uiState, so it sees every update made through uiState.
     */
    public final MutableStateFlow<NotesUiState> state;

    public GoalViewModel() {
        // The initial state has an empty q, loading and expanded false, and every other field
        // null.
        MutableStateFlow<NotesUiState> mutableStateFlowCreate = StateFlowKt.MutableStateFlow(new NotesUiState(null, null, "", false, null, null, false));
        this.uiState = mutableStateFlowCreate;
        this.state = mutableStateFlowCreate;
    }

    public final void reset() {
        MutableStateFlow<NotesUiState> mutableStateFlow = this.uiState;
        // Only the fifth field is replaced, with null.
        NotesUiState current = mutableStateFlow.getValue();
        NotesUiState updated = current.copy(current.getData(), current.getTrack(), current.getQ(), current.getLoading(), null, current.getError(), current.getExpanded());
        mutableStateFlow.setValue(updated);
    }

    // marks the state as loading and starts a load unless one is already running
    public final void refresh(final boolean forceSync) {
        MutableStateFlow<NotesUiState> mutableStateFlow = this.uiState;
        NotesUiState current = mutableStateFlow.getValue();
        if (current.getLoading()) {
            return;
        }
        // Loading becomes true and the sixth field null.
        NotesUiState updated = current.copy(current.getData(), current.getTrack(), current.getQ(), true, current.getDetail(), null, current.getExpanded());
        mutableStateFlow.setValue(updated);
        // The loader gets current, whose loading is still false, not updated; forceSync and this
        // view model are passed along as well.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new NotesLoader(current, forceSync, this).invoke(continuation));
    }
}
