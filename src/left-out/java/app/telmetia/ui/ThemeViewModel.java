package app.telmetia.ui;

public final class ThemeViewModel extends androidx.lifecycle.Z_2 {
    public final u3.F_2 uiStateFlow = u3.v_2.b(new HistoryUiState(null, null, null));
    /**
     * This is the same flow object as uiStateFlow, so both names always see the same value.
     */
    public final u3.F_2 readonlyState = this.uiStateFlow;
}
