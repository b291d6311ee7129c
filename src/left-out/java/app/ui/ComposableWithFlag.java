/*
 * Holds the arguments of one composable call so the composer can run that call again. Kind 0
 * replays AppTheme.AppThemeContent. Any other kind replays PasswordComponentsKt.animatedPanel.
 */
package app.ui;

import app.screens.PasswordComponentsKt;

import R2.z_2;

public final class ComposableWithFlag implements g3.e_2 {
    public final int kind;
    public final boolean enabled;
    public final P.a_2 colors;
    public final int changedFlags;
    
    public ComposableWithFlag(boolean enabled, P.a_2 colors, int changedFlags, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.colors = colors;
        this.changedFlags = changedFlags;
    }
    
    @Override
    public final Object invoke(Object composer, Object changedValue) {
        switch (this.kind) {
            case 0: {
                ((Integer)changedValue).getClass();
                // The colors field goes in as the content argument and enabled as the flag.
                // changedFlags has bit 1 set before passing through H.d_2.W.
                AppTheme.AppThemeContent(H.d_2.W(this.changedFlags | 1), (H.p_2)composer, this.colors, this.enabled);
                return z_2.a;
            }
            default: {
                ((Integer)changedValue).getClass();
                PasswordComponentsKt.animatedPanel(H.d_2.W(this.changedFlags | 1), (H.p_2)composer, this.colors, this.enabled);
                return z_2.a;
            }
        }
    }
}
