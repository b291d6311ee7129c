package app.screens;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.telmetia.ui.NewsletterCoroutine;
import app.telmetia.ui.ProfileViewModel;
import app.telmetia.ui.SavePrefsCoroutine;

/**
 * Kind 0 passes the value to SavePrefsCoroutine, and every other kind passes it to
 * NewsletterCoroutine.
 */
public final class BooleanActionHandler implements Function1 {
    public final int kind;
    public final ProfileViewModel viewModel;

    public BooleanActionHandler(ProfileViewModel profileViewModel, int kind) {
        this.kind = kind;
        this.viewModel = profileViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        // A null value throws while unboxing, before either branch runs.
        boolean enabled = (Boolean) value;
        switch (this.kind) {
            case 0:
                ProfileViewModel profileViewModel = this.viewModel;
                // Each call builds a fresh coroutine object that carries the value read above.
                r3.w_2.q(ViewModelKt.getViewModelScope(profileViewModel), null, 0, new SavePrefsCoroutine(profileViewModel, null, enabled), 3);
                break;
            default:
                ProfileViewModel profileViewModel2 = this.viewModel;
                r3.w_2.q(ViewModelKt.getViewModelScope(profileViewModel2), null, 0, new NewsletterCoroutine(profileViewModel2, null, enabled), 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
