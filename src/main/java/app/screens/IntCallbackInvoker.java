/*
 * Callback that stores the integer it receives into the captured integer state. Every mode does
 * the same write, so the mode has no effect on the result.
 */
package app.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableIntState;

public final class IntCallbackInvoker implements Function1 {
    public IntCallbackInvoker(int i, MutableIntState authModeState) {
        this.mode = i;
        this.state = authModeState;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        // A null argument fails here with NullPointerException while unboxing, and a non-Integer
        // argument fails with ClassCastException.
        int value = ((Integer) obj).intValue();
        switch (mode) {
            case 0:
                this.state.setIntValue(value);
                return Unit.INSTANCE;
            case 1:
                this.state.setIntValue(value);
                return Unit.INSTANCE;
            case 2:
                this.state.setIntValue(value);
                return Unit.INSTANCE;
            default:
                this.state.setIntValue(value);
                return Unit.INSTANCE;
        }
    }

    public final MutableIntState state;

    public final int mode;
}
