/*
 * Calls one of several screen functions that take only a flag and a composer, chosen by kind,
 * passing the stored index as that flag after setting bit 0 and running it through H.d_2.W.
 */
package app.screens;

import app.ui3.TelmeTiaScreens;

public final class IndexedLambda implements g3.e_2 {

    public final int kind;

    public final int index;

    /**
     * Parameters come index first and kind second, the reverse of the field order.
     */
    public IndexedLambda(int index, int kind) {
        this.kind = kind;
        this.index = index;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        H.p_2 arg = (H.p_2) arg1;
        // The flag value is index | 1: an index of 4 is sent as 5, and 5 stays 5.
        if (kind == 0) {
            TelmeTiaScreens.ConsentSection(H.d_2.W(index | 1), arg);
        } else if (kind == 1) {
            CareerScreens.PremiumScreen(H.d_2.W(index | 1), arg);
        } else if (kind == 2) {
            PasswordComponentsKt.newBadge(H.d_2.W(index | 1), arg);
        } else if (kind == 3) {
            InterviewScreens.LoopSection(H.d_2.W(index | 1), arg);
        } else if (kind == 4) {
            InterviewScreens.FeatureList(H.d_2.W(index | 1), arg);
        } else if (kind == 5) {
            InterviewScreens.DotsIndicator(H.d_2.W(index | 1), arg);
        } else if (kind == 6) {
            PracticeScreens.sqlPlayground(H.d_2.W(index | 1), arg);
        } else if (kind == 7) {
            PracticeScreens.spreadsheetView(H.d_2.W(index | 1), arg);
        } else if (kind == 8) {
            JobRoleScreens.OrDivider(H.d_2.W(index | 1), arg);
        } else if (kind == 9) {
            // Kinds 9, 10, 11 and every other value, negatives included, all call
            // IntakeScreens.QuotaGate.
            IntakeScreens.QuotaGate(H.d_2.W(index | 1), arg);
        } else if (kind == 10) {
            IntakeScreens.QuotaGate(H.d_2.W(index | 1), arg);
        } else if (kind == 11) {
            IntakeScreens.QuotaGate(H.d_2.W(index | 1), arg);
        } else {
            IntakeScreens.QuotaGate(H.d_2.W(index | 1), arg);
        }
        return R2.z_2.a;
    }
}
