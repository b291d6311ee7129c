/*
 * Draws one of two account buttons inside a composition, chosen by the mode passed at
 * construction. Mode 0 draws a secondary button that calls the view model's signOut. Any other
 * mode draws a primary button that calls acceptConsent. Each branch caches its click callback in
 * the composer, so the callback is rebuilt only when a different view model arrives.
 */
package app.screens;

import app.core.Unit;
import app.functions.Function0;
import app.functions.Function2;
import app.portfolio.StateActionFunction;
import app.reflect.Action;
import app.runtime.Composer;
import app.runtime.ComposerDefaults;
import app.state.AppButton;
import app.telmetia.ui.AuthViewModel;

public final class AccountActionComposable implements Function2 {
    public AccountActionComposable(AuthViewModel authViewModel, int i) {
        this.mode = i;
        this.viewModel = authViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                // When the low two bits of the second argument equal 2 and the composer reports it
                // may skip, nothing is drawn again; for example 6 & 3 = 2 skips, while 7 & 3 = 3
                // draws.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-551195357);
                    boolean changed = composer.changed(this.viewModel);
                    Object remembered = composer.rememberedValue();
                    // A new signOut reference is made only on the first pass, while the composer
                    // still returns its empty marker, or after a different view model is passed;
                    // otherwise the remembered reference is reused.
                    if (changed || remembered == ComposerDefaults.empty) {
                        remembered = new StateActionFunction(0, this.viewModel, AuthViewModel.class, "signOut", "signOut()V", 0, 23);
                        composer.updateRememberedValue(remembered);
                    }
                    Action action = (Action) remembered;
                    composer.end(false);
                    AppButton.secondaryButton((Function0) action, null, false, null, null, null, null, null, null, Palette.signOutContent, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-551198551);
                    boolean changed = composer.changed(this.viewModel);
                    Object remembered = composer.rememberedValue();
                    // Same caching rule as mode 0, here holding a bound reference to
                    // acceptConsent.
                    if (changed || remembered == ComposerDefaults.empty) {
                        remembered = new BoundFunctionReference(0, 1, AuthViewModel.class, this.viewModel, "acceptConsent", "acceptConsent()Lkotlinx/coroutines/Job;");
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onAccept = (Function0) remembered;
                    composer.end(false);
                    AppButton.primaryButton(onAccept, null, false, null, null, null, null, null, null, Palette.acceptContent, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
        }
    }

    public final AuthViewModel viewModel;

    /**
     * 0 selects the sign-out button; every other value selects the consent button.
     */
    public final int mode;
}
