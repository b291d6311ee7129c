/*
 * Stores a HomeStats value, three g3.a_2 callbacks and a change mask, and on each invoke passes
 * them with the composer to ResumeScreensKt.resumeEntrySection.
 */
package app.screens;

import app.resume.ResumeScreensKt;

public final class LayoutRendererAction implements g3.e_2 {
    public final g3.a_2 $actions;
    public final g3.a_2 $body;
    public final g3.a_2 $controls;
    public final HomeStats $style;
    public final int $kind;
    public final int $changed;

    public LayoutRendererAction(HomeStats homeStats, g3.a_2 function0, g3.a_2 function02, g3.a_2 function03, int i, int i2) {
        // The argument order differs from the field order: the fifth argument is the change mask
        // and the sixth is $kind.
        this.$kind = i2;
        this.$style = homeStats;
        this.$actions = function0;
        this.$body = function02;
        this.$controls = function03;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The three $kind branches make the same call with the same arguments, so $kind does not
        // change the result.
        switch (this.$kind) {
            case 0:
                H.p_2 composer = (H.p_2) obj;
                ((Number) obj2).intValue();
                // Bit 0 of $changed is set before H.d_2.W, so a mask of 4 becomes 5; the second
                // argument must be a Number or the cast on the line above throws.
                ResumeScreensKt.resumeEntrySection(this.$style, this.$actions, this.$body, this.$controls, composer, H.d_2.W(this.$changed | 1));
                return R2.z_2.a;
            case 1:
                H.p_2 composer2 = (H.p_2) obj;
                ((Number) obj2).intValue();
                ResumeScreensKt.resumeEntrySection(this.$style, this.$actions, this.$body, this.$controls, composer2, H.d_2.W(this.$changed | 1));
                return R2.z_2.a;
            default:
                H.p_2 composer3 = (H.p_2) obj;
                ((Number) obj2).intValue();
                ResumeScreensKt.resumeEntrySection(this.$style, this.$actions, this.$body, this.$controls, composer3, H.d_2.W(this.$changed | 1));
                return R2.z_2.a;
        }
    }
}
