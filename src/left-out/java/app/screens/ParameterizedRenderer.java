/*
 * Runs one of two composables again with a captured modifier and change mask: $kind 0 calls
 * PasswordComponentsKt.shimmerPlaceholder, and any other value calls MainScreen.ErrorBanner.
 */
package app.screens;

public final class ParameterizedRenderer implements g3.e_2 {
    public final int $kind;
    public final int $changed;
    public final T.o_2 $modifier;

    /**
     * The second argument is the change mask and the third is the kind; bit 0 of the mask is set
     * on each call.
     */
    public ParameterizedRenderer(T.o_2 modifier, int i, int i2) {
        this.$kind = i2;
        this.$modifier = modifier;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H.p_2 composer = (H.p_2) obj;
        ((Number) obj2).intValue();
        switch (this.$kind) {
            case 0:
                PasswordComponentsKt.shimmerPlaceholder((T.o_2) this.$modifier, composer, H.d_2.W(this.$changed | 1));
                return R2.z_2.a;
            default:
                MainScreen.ErrorBanner((T.o_2) this.$modifier, composer, H.d_2.W(this.$changed | 1));
                return R2.z_2.a;
        }
    }
}
