/*
 * Dispatches one stored content lambda to a screen composable chosen by kind. Kinds 0 and 1 go to
 * DialogScreens.IntroVideoDialog, 2 to DismissableDialog, and 3 and 4 to
 * CareerScreens.RewardsCard. Every other value goes to InterviewScreens.FadeBanner.
 */
package app.ui;

import app.dialogs.DialogScreens;
import app.screens.CareerScreens;
import app.screens.InterviewScreens;

import R2.z_2;

/**
 * Calls a composable again with the same content when its scope recomposes.
 */
public final class ContentRestarter implements g3.e_2 {
    public final int kind;
    public final g3.a_2 content;
    public final int changedFlags;
    
    public ContentRestarter(int changedFlags, int kind, g3.a_2 content) {
        this.kind = kind;
        this.content = content;
        this.changedFlags = changedFlags;
    }
    
    /**
     * Each branch reads changedValue as an Integer but does not use it. The composer and the
     * stored content are passed on unchanged.
     */
    @Override
    public final Object invoke(Object composer, Object changedValue) {
        switch (this.kind) {
            case 0: {
                ((Integer)changedValue).intValue();
                // Every branch sets bit 1 in changedFlags before passing the value through
                // H.d_2.W. The stored flags themselves are not modified, so repeated replays send
                // the same value.
                DialogScreens.IntroVideoDialog(this.content, (H.p_2)composer, H.d_2.W(this.changedFlags | 1));
                return z_2.a;
            }
            case 1: {
                ((Integer)changedValue).intValue();
                DialogScreens.IntroVideoDialog(this.content, (H.p_2)composer, H.d_2.W(this.changedFlags | 1));
                return z_2.a;
            }
            case 2: {
                ((Integer)changedValue).intValue();
                DialogScreens.DismissableDialog(this.content, (H.p_2)composer, H.d_2.W(this.changedFlags | 1));
                return z_2.a;
            }
            case 3: {
                ((Integer)changedValue).intValue();
                CareerScreens.RewardsCard(this.content, (H.p_2)composer, H.d_2.W(this.changedFlags | 1));
                return z_2.a;
            }
            case 4: {
                ((Integer)changedValue).intValue();
                CareerScreens.RewardsCard(this.content, (H.p_2)composer, H.d_2.W(this.changedFlags | 1));
                return z_2.a;
            }
            default: {
                ((Integer)changedValue).intValue();
                InterviewScreens.FadeBanner(this.content, (H.p_2)composer, H.d_2.W(this.changedFlags | 1));
                return z_2.a;
            }
        }
    }
}
