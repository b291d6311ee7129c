/*
 * Turns a Boolean callback into a coroutine launched in the ProfileViewModel's viewModelScope, and
 * the kind fixed at construction picks the target suspend function.
 */
package app.screens;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.telmetia.ui.NewsletterCoroutineKt;
import app.telmetia.ui.ProfileViewModel;
import app.telmetia.ui.SavePrefsCoroutineKt;

/**
 * Kind 0 passes the value to savePrefs, and every other kind passes it to
 * newsletterCoroutine.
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
        // Unboxing means a null value throws NullPointerException, and a non-Boolean throws
        // ClassCastException, before anything is launched.
        boolean enabled = (Boolean) value;
        // Only 0 is tested, so kinds such as 1, -1 or 7 all reach the newsletter branch.
        switch (this.kind) {
            case 0:
                // launch returns at once with a Job that is dropped, so invoke returns Unit before
                // savePrefs finishes, and its result or failure is not seen here.
                ProfileViewModel profileViewModel = this.viewModel;
                // Each call builds a fresh coroutine block that carries the value read above.
                BuildersKt.launch(ViewModelKt.getViewModelScope(profileViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> SavePrefsCoroutineKt.savePrefs(profileViewModel, enabled, continuation));
                break;
            default:
                ProfileViewModel profileViewModel2 = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(profileViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> NewsletterCoroutineKt.newsletterCoroutine(profileViewModel2, enabled, continuation));
                break;
        }
        return Unit.INSTANCE;
    }
}
