package app.screens;

import app.runtime.AuthModeState;
import app.runtime.ComposeUpdater;

public final class DualCounterHolder {
    public final AuthModeState primaryCounter = ComposeUpdater.mutableIntStateOf(0);
    public final AuthModeState secondaryCounter = ComposeUpdater.mutableIntStateOf(1);

    public DualCounterHolder(String s) {
    }

    /**
     * Sets primary to i and always puts secondary back to its starting value of 1.
     */
    public final void updateCounters(int i) {
        this.primaryCounter.setIntValue(i);
        this.secondaryCounter.setIntValue(1);
    }
}
