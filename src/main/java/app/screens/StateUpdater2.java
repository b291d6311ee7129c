/*
 * No-argument action that writes into the captured state. Mode 0 records the string in
 * PasswordComponentsKt.seenKeys and then sets the state to true. Any other mode stores the string
 * itself in the state.
 */
package app.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.TextStyle;

public final class StateUpdater2 implements Function0 {
    public StateUpdater2(String str, MutableState mutableState, int i) {
        this.mode = i;
        this.value = str;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        String str = this.value;
        MutableState mutableState = this.state;
        switch (this.mode) {
            case 0:
                // The key is added before the state changes, so anything that reacts to the true
                // value already finds it recorded.
                PasswordComponentsKt.seenKeys.add(str);
                mutableState.setValue(Boolean.TRUE);
                return unit;
            default:
                TextStyle textStyle = PracticeScreensKt.getTextStyle();
                // Here the state must accept a String, while mode 0 writes a Boolean into it.
                mutableState.setValue(str);
                return unit;
        }
    }

    public final String value;

    public final MutableState state;

    public final int mode;
}
