package app.screens;

import app.telmetia.ui.CoachViewModel;

/**
 * $kind 0 clears the selection. Any other value updates state with DtoFieldMapper(21).
 */
public final class ViewModelAction implements g3.a_2 {
    public final CoachViewModel $vm;
    public final int $kind;

    public ViewModelAction(CoachViewModel coachViewModel, int i) {
        this.$kind = i;
        this.$vm = coachViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                this.$vm.clearSelection();
                return R2.z_2.a;
            default:
                this.$vm.updateState(new DtoFieldMapper(21));
                return R2.z_2.a;
        }
    }
}
