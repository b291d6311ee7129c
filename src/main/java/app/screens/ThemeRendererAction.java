/*
 * Runs a composable panel again with a captured label, callback and change mask each time it is
 * invoked with a composer. The second invoke argument must be a Number, or the cast throws
 * ClassCastException.
 */
package app.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * $kind 0 calls PracticeScreensKt.playgroundPanel again, and any other value calls
 * PaywallKt.CheckoutPanel. Both get the same label and callback, with bit 0 of $changed set before
 * RecomposeScopeImplKt.updateChangedFlags.
 */
public final class ThemeRendererAction implements Function2 {
    public final Function0 $body;
    public final String $label;
    public final int $kind;
    public final int $changed;

    /**
     * The arguments come in this order: label, callback, change mask, kind.
     */
    public ThemeRendererAction(String str, Function0 function0, int i, int i2) {
        this.$kind = i2;
        this.$label = str;
        this.$body = function0;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.$kind) {
            case 0:
                // For a $changed of 6, updateChangedFlags receives 7.
                PracticeScreensKt.playgroundPanel(this.$label, this.$body, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                PaywallKt.CheckoutPanel(this.$label, this.$body, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
