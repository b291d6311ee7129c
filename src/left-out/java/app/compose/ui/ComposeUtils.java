/*
 * ProvideContentColor passes a color, and a style built from the current one and textStyle, down
 * to its content, using change flags to decide whether the body runs. getStringResource reads a
 * string through the Context held by the composer.
 */
package app.compose.ui;

import E.f3_2;
import E.j0_2;

import H.q0_2;
import H.s0_2;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class ComposeUtils {

    public static final B0.y_2 defaultProvider = new B0.y_2(null, new B0.w_2());

    public static final void ProvideContentColor(final long color, final B0.N_2 textStyle,
                                           final g3.e_2 content,
                                           final H.p_2 composer, final int changed) {
        int dirty;
        composer.T(-716124955);
        // Each argument owns two bits in dirty: color 2/4, textStyle 16/32, content 128/256. They
        // are computed only when the caller's bits for that argument are zero.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.e(color) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.f(textStyle) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.h(content) ? 256 : 128;
        }
        // skips the content only when no argument changed and the composer allows skipping
        if ((dirty & 147) != 146 || !composer.x()) {
            int dirtyShifted = dirty >> 3;
            B0.N_2 mergedStyle = ((B0.N_2) composer.k(f3_2.a)).d(textStyle);
            // dirty >> 3 moves content's bits 128/256 to 16/32, which the 112 mask keeps, and 8 is
            // added: 256 becomes 32 | 8 = 40.
            H.d_2.b(new q0_2[]{j0_2.a.a(new a0.v_2(color)), f3_2.a.a(mergedStyle)}, content, composer, ((dirtyShifted & 112) | 8));
        } else {
            composer.L();
        }
        s0_2 scopeUpdateScopeEndRestartGroup = composer.r();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // The lambda captures the caller's original changed flags, not dirty.
            scopeUpdateScopeEndRestartGroup.d = new UpdateScopeLambda(color, textStyle, content, changed, 0);
        }
    }

    public static final String getStringResource(final int id, final H.p_2 composer) {
        composer.k(AndroidCompositionLocals_androidKt.a);
        // An id missing from the resources makes getString throw Resources.NotFoundException.
        return ((Context) composer.k(AndroidCompositionLocals_androidKt.b)).getResources().getString(id);
    }
}
