/*
 * Runs the wrapped no-argument function, drops its result and returns Unit instead.
 */
package app.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoArgDelegate implements Function0 {
    public NoArgDelegate(Function0 function0, int i) {
        this.mode = i;
        this.delegate = function0;
    }

    @Override
    public final Object invoke() {
        this.delegate.invoke();
        return Unit.INSTANCE;
    }

    public final Function0 delegate;

    public final int mode;
}
