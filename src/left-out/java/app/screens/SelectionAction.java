package app.screens;

import app.telmetia.ui.CoachViewModel;
import app.telmetia.ui.QuizStep;
import app.telmetia.ui.StepItem;
import app.telmetia.ui.SubmitSectionQuizAction;

/**
 * $kind 0 submits the quiz for this step, and other values only select it. $step must be a
 * StepItem or the cast throws.
 */
public final class SelectionAction implements g3.a_2 {
    public final CoachViewModel $vm;
    public final QuizStep $step;
    public final int $kind;

    public SelectionAction(CoachViewModel coachViewModel, QuizStep quizStep, int i) {
        this.$kind = i;
        this.$vm = coachViewModel;
        this.$step = quizStep;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                int i = ((StepItem) this.$step).step;
                CoachViewModel coachViewModel = this.$vm;
                String str = coachViewModel.roadmapId;
                // With no roadmapId the submit is skipped, and no job or state change occurs.
                if (str != null) {
                    r3.w_2.q(androidx.lifecycle.U_2.h(coachViewModel), null, 0, new SubmitSectionQuizAction(i, coachViewModel, null, str), 3);
                }
                return R2.z_2.a;
            default:
                this.$vm.setSelected(((StepItem) this.$step).step);
                return R2.z_2.a;
        }
    }
}
