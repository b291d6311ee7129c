/*
 * Draws the main screen and, when enabledState is true, the intro video dialog above it. Both
 * callbacks are built from the same SharedPreferences and remembered in the composer, so they are
 * rebuilt only when the preferences object changes. showState and enabledState are shared with the
 * callbacks, which receive them at construction.
 */
package app.ui;

import app.dialogs.DialogScreens;
import app.screens.MainScreen;

import H.V0_2;
import H.W_2;
import H.c0_2;

import R2.z_2;

import android.content.SharedPreferences;

import com.meltalia.telmetia.MainActivity;

public final class PreferenceScreenContent implements g3.e_2 {
    public final SharedPreferences preferences;
    public final MainActivity activity;
    public final c0_2 showState;
    public final c0_2 enabledState;
    
    public PreferenceScreenContent(SharedPreferences preferences, MainActivity activity, c0_2 showState, c0_2 enabledState) {
        this.preferences = preferences;
        this.activity = activity;
        this.showState = showState;
        this.enabledState = enabledState;
    }
    
    @Override
    public final Object invoke(Object composer, Object changedValue) {
        Object rememberedValue;
        H.p_2 composer2;
        V0_2 showState;
        V0_2 enabledState;
        composer2 = (H.p_2)composer;
        // When the low two bits of changedValue equal 2 and composer2.x() agrees, the body is
        // skipped. For example, 2 & 3 = 2 allows a skip, while 0 or 3 always draws.
        if ((((Number)changedValue).intValue() & 3) == 2 && composer2.x()) {
            composer2.L();
        } else {
            showState = this.showState;
            boolean show = (Boolean)showState.getValue();
            composer2.R(-831703936);
            SharedPreferences key1 = this.preferences;
            boolean changed = composer2.h(key1);
            rememberedValue = composer2.G();
            W_2 empty = H.l_2.a;
            // The handler is rebuilt when composer.h reports a different preferences object, or
            // when the stored slot still holds the H.l_2.a sentinel, as on the first run.
            // Otherwise the stored instance is reused.
            if (changed || rememberedValue == empty) {
                rememberedValue = new ActionHandler(key1, 0, showState);
                composer2.b0(rememberedValue);
            }
            g3.c_2 onShowChange = (g3.c_2)rememberedValue;
            // Each R call with its own key is closed by p(false) once the remembered value has
            // been read. The two blocks use different keys.
            composer2.p(false);
            // The tab argument is read from the activity's tabState at each draw.
            MainScreen.MainContent(show, onShowChange, null, (R2.j_2)this.activity.tabState.getValue(), composer2, 0);
            enabledState = this.enabledState;
            // The dialog and its IntroDoneHandler exist only while enabledState is true, so that
            // remember block is entered only in that case.
            if ((Boolean)enabledState.getValue()) {
                composer2.R(-831699891);
                boolean changed2 = composer2.h(key1);
                rememberedValue = composer2.G();
                if (changed2 || rememberedValue == empty) {
                    rememberedValue = new IntroDoneHandler(key1, 0, enabledState);
                    composer2.b0(rememberedValue);
                }
                g3.a_2 onDone = (g3.a_2)rememberedValue;
                composer2.p(false);
                DialogScreens.IntroVideoDialog(onDone, composer2, 0);
            }
        }
        return z_2.a;
    }

}
