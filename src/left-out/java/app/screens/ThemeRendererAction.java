package app.screens;

/**
 * $kind 0 calls PracticeScreens.playgroundPanel again, and any other value calls
 * PaywallKt.CheckoutPanel. Both get the same label and callback, with bit 0 of $changed set before
 * H.d_2.W.
 */
public final class ThemeRendererAction implements g3.e_2 {
    public final g3.a_2 $body;
    public final String $label;
    public final int $kind;
    public final int $changed;

    public ThemeRendererAction(String str, g3.a_2 function0, int i, int i2) {
        this.$kind = i2;
        this.$label = str;
        this.$body = function0;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H.p_2 composer = (H.p_2) obj;
        ((Number) obj2).intValue();
        switch (this.$kind) {
            case 0:
                PracticeScreens.playgroundPanel(this.$label, this.$body, composer, H.d_2.W(this.$changed | 1));
                return R2.z_2.a;
            default:
                PaywallKt.CheckoutPanel(this.$label, this.$body, composer, H.d_2.W(this.$changed | 1));
                return R2.z_2.a;
        }
    }
}
