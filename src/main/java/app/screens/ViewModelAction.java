/*
 * A zero-argument callback bound to one CoachViewModel; each invoke makes one call on it and
 * returns Unit.
 */
package app.screens;

import app.telmetia.ui.CoachViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * $kind 0 clears the selection. Any other value resets the quiz answers (resetQuiz).
 */
public final class ViewModelAction implements Function0 {
    public final CoachViewModel $vm;
    public final int $kind;

    /**
     * The kind is fixed at construction, so an instance makes the same call every time it is
     * invoked.
     */
    public ViewModelAction(CoachViewModel coachViewModel, int i) {
        this.$kind = i;
        this.$vm = coachViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                this.$vm.clearSelection();
                return Unit.INSTANCE;
            default:
                this.$vm.resetQuiz();
                return Unit.INSTANCE;
        }
    }
}
