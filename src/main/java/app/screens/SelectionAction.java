/*
 * Acts on a CoachViewModel for one QuizStep. For kind 0 it reads the step number and the roadmap
 * id, and only when the id is non-null it launches a coroutine in the view model's scope that runs
 * submitSectionQuizAction with them.
 */
package app.screens;

import androidx.lifecycle.ViewModelKt;
import app.telmetia.ui.CoachViewModel;
import app.telmetia.ui.QuizStep;
import app.telmetia.ui.SubmitSectionQuizActionKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * $kind 0 submits the quiz for this step, and other values only select it; both use the section
 * of $step.
 */
public final class SelectionAction implements Function0 {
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
                int i = ((QuizStep) this.$step).step;
                CoachViewModel coachViewModel = this.$vm;
                // When the roadmap id is null, nothing is launched and nothing is reported.
                String str = coachViewModel.getRoadmapId();
                if (str != null) {
                    // The step number and id are read into locals first, so the coroutine uses the
                    // values from the moment of the call; EmptyCoroutineContext adds nothing to
                    // the scope's context.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(coachViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SubmitSectionQuizActionKt.submitSectionQuizAction(i, coachViewModel, str, continuation));
                }
                return Unit.INSTANCE;
            default:
                this.$vm.setSelected(((QuizStep) this.$step).step);
                return Unit.INSTANCE;
        }
    }
}
