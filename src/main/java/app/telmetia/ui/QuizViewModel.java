/*
 * Keeps a ResumeUi in one MutableStateFlow, exposed through two fields that refer to the same
 * flow. reset cancels any job stored in loadJob and replaces the state with a fresh default
 * ResumeUi.
 */
package app.telmetia.ui;

public final class QuizViewModel extends androidx.lifecycle.ViewModel {
    public final kotlinx.coroutines.flow.MutableStateFlow<ResumeUi> uiState;
    public final kotlinx.coroutines.flow.MutableStateFlow<ResumeUi> state;
    public kotlinx.coroutines.Job loadJob;

    public QuizViewModel() {
        kotlinx.coroutines.flow.MutableStateFlow<ResumeUi> mutableStateFlowCreate = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new ResumeUi());
        this.uiState = mutableStateFlowCreate;
        this.state = mutableStateFlowCreate;
        kotlinx.serialization.json.JsonKt.Json(kotlinx.serialization.json.Json.Default, b -> { b.setIgnoreUnknownKeys(true); return kotlin.Unit.INSTANCE; });
    }

    // cancels a running load and restores the initial state
    public final void reset() {
        kotlinx.coroutines.Job cancellableJob = this.loadJob;
        if (cancellableJob != null) {
            // cancel only requests cancellation: reset does not wait for the job to end, and
            // loadJob still refers to it afterwards.
            cancellableJob.cancel(null);
        }
        ResumeUi resumeUiState = new ResumeUi();
        kotlinx.coroutines.flow.MutableStateFlow<ResumeUi> mutableStateFlow = this.uiState;
        mutableStateFlow.setValue(resumeUiState);
    }
}
