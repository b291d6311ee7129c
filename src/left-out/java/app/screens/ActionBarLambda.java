/*
 * Implements g3.e_2 so that one invoke call re-enters one of several screen functions with the
 * enabled flag and content captured at construction, with index choosing the target. invoke casts
 * its first argument to H.p_2 and passes it on as the composer. It unboxes the second argument
 * without using its value. It passes changed | 1 through H.d_2.W as the flags. Every branch
 * returns R2.z_2.a.
 */
package app.screens;

import app.ui2.CareerScreens;
import app.ui3.TelmeTiaScreens;
import app.screens2.DecoderBase;

public final class ActionBarLambda implements g3.e_2 {
    /**
     * Selects the call in invoke: 0, 1 and 2 all go to ExamScreenGate, 3 to CareerScreen, 4 and 5
     * to RewardsScreen, 6 to TailorTabs and 7 to SignInPrompt. Any other value, negatives
     * included, goes to SignInScreen.
     */
    public final int index;
    public final boolean enabled;
    public final g3.a_2 content;
    /**
     * The lowest bit is forced on before each call, so for changed = 6 the value handed to H.d_2.W
     * is 7, and for changed = 7 it stays 7.
     */
    public final int changed;

    public ActionBarLambda(boolean enabled, g3.a_2 content, int changed, int index) {
        this.index = index;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index = this.index;
        H.p_2 composer = (H.p_2) obj;
        ((Integer) obj2).intValue();
        switch (index) {
            case 0:
                {
                    int flags = H.d_2.W(changed | 1);
                    DecoderBase.ExamScreenGate(enabled, content, composer, flags);
                    return R2.z_2.a;
                }
            case 1:
                {
                    int flags = H.d_2.W(changed | 1);
                    DecoderBase.ExamScreenGate(enabled, content, composer, flags);
                    return R2.z_2.a;
                }
            case 2:
                {
                    int flags = H.d_2.W(changed | 1);
                    DecoderBase.ExamScreenGate(enabled, content, composer, flags);
                    return R2.z_2.a;
                }
            case 3:
                {
                    int flags = H.d_2.W(changed | 1);
                    CareerScreens.CareerScreen(enabled, content, composer, flags);
                    return R2.z_2.a;
                }
            case 4:
                {
                    int flags = H.d_2.W(changed | 1);
                    RewardsKt.RewardsScreen(enabled, content, composer, flags);
                    return R2.z_2.a;
                }
            case 5:
                {
                    int flags = H.d_2.W(changed | 1);
                    RewardsKt.RewardsScreen(enabled, content, composer, flags);
                    return R2.z_2.a;
                }
            case 6:
                {
                    int flags = H.d_2.W(changed | 1);
                    TelmeTiaScreens.TailorTabs(enabled, content, composer, flags);
                    return R2.z_2.a;
                }
            case 7:
                {
                    int flags = H.d_2.W(changed | 1);
                    TelmeTiaScreens.SignInPrompt(enabled, content, composer, flags);
                    return R2.z_2.a;
                }
            // Reached for every index outside 0 to 7, so a new target needs its own case above
            // this one.
            default:
                {
                    int flags = H.d_2.W(changed | 1);
                    TelmeTiaScreens.SignInScreen(enabled, content, composer, flags);
                    return R2.z_2.a;
                }
        }
    }
}
