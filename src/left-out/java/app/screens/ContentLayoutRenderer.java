/*
 * Captures the arguments of one CareerScreens.ConfirmLeaveDialog call so that it can be run again
 * with a fresh composer. The call gets the same visibility flag, the four strings, the callback
 * and the default mask each time.
 */
package app.screens;

import app.ui2.CareerScreens;

public final class ContentLayoutRenderer implements g3.e_2 {
    public final String $body;
    public final String $footer;
    public final g3.a_2 $onAction;
    public final String $subtitle;
    public final String $title;
    public final boolean $visible;
    public final int $$changed;
    public final int $$default;

    public ContentLayoutRenderer(boolean z, String str, String str2, String str3, String str4, g3.a_2 function0, int i, int i2) {
        this.$visible = z;
        this.$title = str;
        this.$subtitle = str2;
        this.$body = str3;
        this.$footer = str4;
        this.$onAction = function0;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an H.p_2, and the next line needs the second argument to be a
        // Number, or the cast throws ClassCastException.
        H.p_2 composer = (H.p_2) obj;
        ((Number) obj2).intValue();
        // Sets bit 0 of the captured mask before passing it to H.d_2.W, so a mask of 6 becomes 7;
        // $$default goes through unchanged.
        int updatedFlags = H.d_2.W(this.$$changed | 1);
        CareerScreens.ConfirmLeaveDialog(this.$visible, this.$title, this.$subtitle, this.$body, this.$footer, this.$onAction, composer, updatedFlags, this.$$default);
        return R2.z_2.a;
    }
}
