/*
 * Replays one of two composables with captured text, payload, enabled flag and action; the
 * constructor used fixes kind, and kind fixes how payload and action are cast.
 */
package app.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import java.util.List;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionLambda implements Function2 {

    /**
     * Only 0 or 1 is ever stored, since each constructor writes a fixed value, so the casts in
     * invoke always match what was stored.
     */
    public final int kind;
    public final String text;
    public final Object payload;
    public final boolean enabled;
    public final Function action;
    public final int flags;
    public final int extra;

    /**
     * Kind 0 stores a Modifier payload and a Function0 action, which invoke passes to linkText.
     */
    public SectionLambda(String text, Modifier payload, boolean enabled, Function0 action, int flags, int extra) {
        this.kind = 0;
        this.text = text;
        this.payload = payload;
        this.enabled = enabled;
        this.action = action;
        this.flags = flags;
        this.extra = extra;
    }

    /**
     * Kind 1 stores a List payload and a Function1 action, which invoke passes to optionChips.
     */
    public SectionLambda(List payload, String text, boolean enabled, Function1 action, int flags, int extra) {
        this.kind = 1;
        this.payload = payload;
        this.text = text;
        this.enabled = enabled;
        this.action = action;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer arg = (Composer) arg1;
        ((Integer) arg2).getClass();
        // The second argument was cast to Integer only as a type check; kind 1 passes payload
        // before text to optionChips, while kind 0 passes text before payload to linkText.
        if (kind != 0) {
            // Bit 0 of flags is set before updateChangedFlags; extra is passed through unchanged
            // as the last argument.
            int i1 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
            Function1 arg5 = (Function1) action;
            int i8 = extra;
            ComponentsKt.optionChips((List) payload, text, enabled, arg5, arg, i1, i8);
            return Unit.INSTANCE;
        }
        // The kind 0 path does the same flag handling, using linkText's parameter order.
        int i2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        Function0 arg3 = (Function0) action;
        int i7 = extra;
        LoadStatusItemKt.linkText(text, (Modifier) payload, enabled, arg3, arg, i2, i7);
        return Unit.INSTANCE;
    }
}
