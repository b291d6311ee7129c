/*
 * Re-enters CareerTextField with the captured value, enabled flag, onValueChange and defaults when
 * invoked. The first argument, cast to H.p_2, is passed as the composer, and changed | 1 is passed
 * through H.d_2.W as the flags.
 */
package app.screens;

public final class CallbackWrapper implements g3.e_2 {
    public final String value;
    public final boolean enabled;
    public final g3.c_2 onValueChange;
    public final int changed;
    public final int defaults;

    public CallbackWrapper(String value, boolean enabled, g3.c_2 onValueChange, int changed, int defaults) {
        this.value = value;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H.p_2 composer = (H.p_2) obj;
        ((Integer) obj2).getClass();
        int flags = H.d_2.W(changed | 1);
        g3.c_2 onValueChange = this.onValueChange;
        int defaults = this.defaults;
        CareerTextFieldKt.CareerTextField(value, enabled, onValueChange, composer, flags, defaults);
        return R2.z_2.a;
    }
}
