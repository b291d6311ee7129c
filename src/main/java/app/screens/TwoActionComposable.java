/*
 * Composable body that draws PaywallKt.PaywallScreen again with two captured actions and the
 * stored flags. Both mode branches make the same call.
 */
package app.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TwoActionComposable implements Function2 {
    public TwoActionComposable(Function0 function0, Function0 function02, int i, int i2) {
        this.mode = i2;
        this.first = function0;
        this.second = function02;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.mode) {
            case 0:
                // Bit 0 is set on the stored flags before RecomposeScopeImplKt.updateChangedFlags;
                // flags 6 are passed on as 7.
                PaywallKt.PaywallScreen(this.first, this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                PaywallKt.PaywallScreen(this.first, this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * The two actions are passed in the same order they were given to the constructor.
     */
    public final Function0 first;

    public final Function0 second;

    public final int flags;

    public final int mode;
}
