/*
 * Holds a CoachViewModel, an index and a kind, and on each invoke asks the view model to load the
 * topic at that index, with 0 as the second argument.
 */
package app.screens;

import app.telmetia.ui.CoachViewModel;

/**
 * Both $kind branches call loadTopic($idx, 0), so $kind does not change the outcome.
 */
public final class ChangeRequestAction implements kotlin.jvm.functions.Function0 {
    public final CoachViewModel $vm;
    public final int $idx;
    public final int $kind;

    /**
     * The second argument is the index and the third is the kind.
     */
    public ChangeRequestAction(CoachViewModel coachViewModel, int i, int i2) {
        this.$kind = i2;
        this.$vm = coachViewModel;
        this.$idx = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                this.$vm.loadTopic(this.$idx, 0);
                return kotlin.Unit.INSTANCE;
            default:
                this.$vm.loadTopic(this.$idx, 0);
                return kotlin.Unit.INSTANCE;
        }
    }
}
