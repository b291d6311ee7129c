/*
 * Steps the counters of a DualCounterHolder. Kind 0 passes 1 to updateCounters, kind 1 adds one to
 * the secondary counter, and kind 2 passes primary + 1. Other kinds lower the secondary counter
 * while it is above 1, and otherwise pass primary - 1.
 */
package app.screens;

public final class CounterStepAction implements kotlin.jvm.functions.Function0 {
    public final DualCounterHolder $result;
    public final int $kind;

    /**
     * This constructor ignores its int and fixes $kind at 0, while the three-argument one uses its
     * int as the kind and ignores the byte.
     */
    public CounterStepAction(DualCounterHolder dualCounterHolder, int i2) {
        this.$kind = 0;
        this.$result = dualCounterHolder;
    }

    public CounterStepAction(DualCounterHolder dualCounterHolder, int i2, byte b5) {
        this.$kind = i2;
        this.$result = dualCounterHolder;
    }

    @Override
    public final Object invoke() {
        DualCounterHolder dualCounterHolder = this.$result;
        switch (this.$kind) {
            case 0:
                dualCounterHolder.updateCounters(1);
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.MutableIntState authModeState = dualCounterHolder.secondaryCounter;
                int current = authModeState.getIntValue();
                authModeState.setIntValue(current + 1);
                return kotlin.Unit.INSTANCE;
            case 2:
                dualCounterHolder.updateCounters(dualCounterHolder.primaryCounter.getIntValue() + 1);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.MutableIntState authModeState2 = dualCounterHolder.secondaryCounter;
                // Example: a secondary counter of 3 becomes 2, but at 1 it stays as it is and a
                // primary counter of 5 goes to updateCounters as 4.
                if (authModeState2.getIntValue() > 1) {
                    authModeState2.setIntValue(authModeState2.getIntValue() - 1);
                } else {
                    dualCounterHolder.updateCounters(dualCounterHolder.primaryCounter.getIntValue() - 1);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
