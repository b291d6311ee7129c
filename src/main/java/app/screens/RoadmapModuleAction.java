/*
 * Click action for one roadmap module. Mode 0 starts building a section in the view model's
 * coroutine scope, but only when a roadmap id is known. Any other mode marks the module's position
 * as the selected one.
 */
package app.screens;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.functions.Function0;
import app.telmetia.ui.BuildSectionActionKt;
import app.telmetia.ui.CoachViewModel;
import com.meltalia.telmetia.data.RoadmapModuleDto;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class RoadmapModuleAction implements Function0 {
    public RoadmapModuleAction(int i, CoachViewModel coachViewModel, RoadmapModuleDto roadmapModuleDto) {
        this.mode = i;
        this.viewModel = coachViewModel;
        this.module = roadmapModuleDto;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                RoadmapModuleDto roadmapModuleDto = this.module;
                CoachViewModel coachViewModel = this.viewModel;
                String str = coachViewModel.getRoadmapId();
                // A null roadmap id skips the work entirely; the id is read once here, so the
                // launched block uses this captured value.
                if (str != null) {
                    // launch returns at once, and the build continues in the view model's scope.
                    // The coroutine is tied to the view model's lifetime, so it is cancelled when
                    // the view model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(coachViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> BuildSectionActionKt.buildSectionAction(roadmapModuleDto.getPosition(), coachViewModel, str, continuation));
                }
                return Unit.INSTANCE;
            }
            default: {
                // The same position value is used in both modes: as the section index for
                // building, and here as the selected index.
                int i2 = this.module.getPosition();
                this.viewModel.setSelected(i2);
                return Unit.INSTANCE;
            }
        }
    }

    public final int mode;

    public final CoachViewModel viewModel;

    public final RoadmapModuleDto module;
}
