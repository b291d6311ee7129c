/*
 * No-argument action that passes the captured string to the captured one-argument callback. All
 * five branches make that same call, so the mode does not change the behaviour.
 */
package app.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackInvoker implements Function0 {
    public StringCallbackInvoker(int i, String str, Function1 function1) {
        this.mode = i;
        this.s = str;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The callback's own result is dropped, and Unit is returned instead.
                this.callback.invoke(this.s);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.s);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.s);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(this.s);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.s);
                return Unit.INSTANCE;
        }
    }

    public final Function1 callback;

    public final String s;

    public final int mode;
}
