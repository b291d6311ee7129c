/*
 * Composable body that draws PaywallKt.QuotaSection again with the text, value, modifier, flags
 * and count captured at construction. Both mode branches make the same call.
 */
package app.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringContentComposable implements Function2 {
    public StringContentComposable(String str, Object obj, Modifier modifier2, int i, int i2, int i3) {
        this.mode = i3;
        this.text = str;
        this.value = obj;
        this.handler = modifier2;
        this.flags = i;
        this.count = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.mode) {
            case 0:
                // Bit 0 is set on the stored flags before RecomposeScopeImplKt.updateChangedFlags,
                // so flags 2 are passed on as 3; count goes through unchanged.
                PaywallKt.QuotaSection(this.text, this.value, this.handler, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.count);
                return Unit.INSTANCE;
            default:
                PaywallKt.QuotaSection(this.text, this.value, this.handler, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.count);
                return Unit.INSTANCE;
        }
    }

    public final String text;

    public final Object value;

    public final Modifier handler;

    public final int flags;

    public final int count;

    public final int mode;
}
