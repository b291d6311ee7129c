/*
 * Holds a HistoryUi, starting from a default instance, in one MutableStateFlow.
 */
package app.telmetia.ui;

public final class ThemeViewModel extends androidx.lifecycle.ViewModel {
    public final kotlinx.coroutines.flow.MutableStateFlow<HistoryUi> uiStateFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new HistoryUi());
    /**
     * This field is initialised after uiStateFlow in declaration order, so it holds that same
     * flow; swapping the two lines would leave it null.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow<HistoryUi> readonlyState = this.uiStateFlow;
}
