package app.screens;

import app.core.Unit;
import app.functions.Function2;
import app.modifier.Modifier2;
import app.runtime.ComposeUpdater;
import app.runtime.Composer;

/**
 * Restart callback that re-runs QuotaSection with the text, value, modifier and count captured at
 * construction.
 */
public final class StringContentComposable implements Function2 {
    public StringContentComposable(String str, Object obj, Modifier2 modifier2, int i, int i2, int i3) {
        this.mode = i3;
        this.text = str;
        this.value = obj;
        this.handler = modifier2;
        this.flags = i;
        this.count = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be an Integer or the cast throws. The stored flags go on with
        // their lowest bit set.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.mode) {
            case 0:
                PaywallKt.QuotaSection(this.text, this.value, this.handler, composer, ComposeUpdater.updateChangedFlags(this.flags | 1), this.count);
                return Unit.INSTANCE;
            default:
                PaywallKt.QuotaSection(this.text, this.value, this.handler, composer, ComposeUpdater.updateChangedFlags(this.flags | 1), this.count);
                return Unit.INSTANCE;
        }
    }

    public final String text;

    public final Object value;

    public final Modifier2 handler;

    public final int flags;

    public final int count;

    public final int mode;
}
