/*
 * Composable body that draws ResumeScreensKt.trendChart again with the list, modifier, long value,
 * flags and count captured at construction. Both mode branches make the same call.
 */
package app.screens;

import app.core.Unit;
import app.functions.Function2;
import app.modifier.Modifier2;
import app.resume.ResumeScreensKt;
import app.runtime.ComposeUpdater;
import app.runtime.Composer;
import java.util.List;

public final class ListItemsComposable implements Function2 {
    public ListItemsComposable(List list, Modifier2 modifier2, long j, int i, int i2, int i3) {
        this.mode = i3;
        this.items = list;
        this.handler = modifier2;
        this.token = j;
        this.flags = i;
        this.count = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.mode) {
            case 0:
                // Bit 0 is set on the stored flags before updateChangedFlags, for example 8
                // becomes 9; count is passed through unchanged.
                ResumeScreensKt.trendChart(this.items, this.handler, this.token, composer, ComposeUpdater.updateChangedFlags(this.flags | 1), this.count);
                return Unit.INSTANCE;
            default:
                ResumeScreensKt.trendChart(this.items, this.handler, this.token, composer, ComposeUpdater.updateChangedFlags(this.flags | 1), this.count);
                return Unit.INSTANCE;
        }
    }

    public final List items;

    public final Modifier2 handler;

    public final long token;

    public final int flags;

    public final int count;

    public final int mode;
}
