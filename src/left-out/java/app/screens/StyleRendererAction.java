/*
 * Runs one of two ResumeScreensKt composables again with a captured HomeStats and change mask.
 * $kind 0 and 1 call resumeStatusSection, and 2 or any other value calls achievementBadges.
 */
package app.screens;

import app.resume.ResumeScreensKt;

public final class StyleRendererAction implements g3.e_2 {
    public final HomeStats $style;
    public final int $kind;
    public final int $changed;

    /**
     * The second argument is the change mask and the third is the kind.
     */
    public StyleRendererAction(HomeStats homeStats, int i, int i2) {
        this.$kind = i2;
        this.$style = homeStats;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H.p_2 composer = (H.p_2) obj;
        ((Number) obj2).intValue();
        switch (this.$kind) {
            case 0:
                // Each branch sets bit 0 of $changed before H.d_2.W, so a mask of 0 becomes 1.
                ResumeScreensKt.resumeStatusSection(this.$style, composer, H.d_2.W(this.$changed | 1));
                return R2.z_2.a;
            case 1:
                ResumeScreensKt.resumeStatusSection(this.$style, composer, H.d_2.W(this.$changed | 1));
                return R2.z_2.a;
            case 2:
                ResumeScreensKt.achievementBadges(this.$style, composer, H.d_2.W(this.$changed | 1));
                return R2.z_2.a;
            default:
                ResumeScreensKt.achievementBadges(this.$style, composer, H.d_2.W(this.$changed | 1));
                return R2.z_2.a;
        }
    }
}
