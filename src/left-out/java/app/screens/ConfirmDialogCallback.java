/*
 * Re-enters CareerUi.showStepBadge with the captured width, height, label and hint when invoked.
 * It passes the first argument, cast to H.p_2, as the composer and changed | 1 through H.d_2.W as
 * the flags, then returns R2.z_2.a.
 */
package app.screens;

import app.resume.CareerUi;

public final class ConfirmDialogCallback implements g3.e_2 {
    public final int width;
    public final int height;
    public final String label;
    public final String hint;
    public final int changed;

    public ConfirmDialogCallback(int width, int height, String label, String hint, int changed) {
        this.width = width;
        this.height = height;
        this.label = label;
        this.hint = hint;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H.p_2 composer = (H.p_2) obj;
        ((Integer) obj2).getClass();
        int flags = H.d_2.W(this.changed | 1);
        String label = this.label;
        String hint = this.hint;
        CareerUi.showStepBadge(width, height, label, hint, composer, flags);
        return R2.z_2.a;
    }
}
