/*
 * Passes the held state's text to onSubmit, chosen by kind. Kind 0 sends it as is and then sets
 * the state to an empty string. Other kinds send it trimmed and leave the state unchanged.
 */
package app.screens;

import java.util.List;

public final class InputActions implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 onSubmit;
    public final androidx.compose.runtime.MutableState state;
    public final int kind;

    public InputActions(kotlin.jvm.functions.Function1 onSubmit, androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.onSubmit = onSubmit;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function1 onSubmit = this.onSubmit;
        androidx.compose.runtime.MutableState state = this.state;
        switch (kind) {
            case 0:
                // The state must hold a String. The reset comes after onSubmit returns, so
                // onSubmit can still read the old value from the state.
                onSubmit.invoke((String) state.getValue());
                state.setValue("");
                return unit;
            default:
                onSubmit.invoke(kotlin.text.StringsKt.trim((CharSequence) state.getValue()).toString());
                return unit;
        }
    }
}
