/*
 * Holds two snapshot integer counters that start at 0 and 1.
 */
package app.screens;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

public final class DualCounterHolder {
    public final MutableIntState primaryCounter = SnapshotIntStateKt.mutableIntStateOf(0);
    public final MutableIntState secondaryCounter = SnapshotIntStateKt.mutableIntStateOf(1);

    public DualCounterHolder(String s) {
    }

    /**
     * Sets the first counter to i and always puts the second back to 1, whatever it held before.
     */
    public final void updateCounters(int i) {
        this.primaryCounter.setIntValue(i);
        this.secondaryCounter.setIntValue(1);
    }
}
