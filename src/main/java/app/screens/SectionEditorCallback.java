/*
 * Re-enters RoadmapScreens2Kt.RoadmapContent each time it is invoked with a Composer, passing the
 * captured ui state, view model, check flag and seven callbacks, and returns Unit. This matches
 * the shape Compose uses to restart a composable: the stored changed value gets its lowest bit set
 * and goes through RecomposeScopeImplKt.updateChangedFlags before the call.
 */
package app.screens;

import app.telmetia.ui.LearnUiState;
import app.telmetia.ui.RoadmapViewModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionEditorCallback implements Function2 {
    public final LearnUiState uiState;
    /**
     * Holds the RoadmapViewModel passed as roadmapViewModel; it is forwarded as RoadmapContent's
     * second argument.
     */
    public final RoadmapViewModel completeImport;
    public final boolean check;
    public final Function0 onBackPressed;
    public final Function1 onPracticeExamWithFocus;
    public final Function0 onRegenerateSection;
    public final Function1 onRegenerateSectionWithInstructions;
    public final Function0 onStartPrimerExam;
    public final Function0 onSwitchToDeepDive;
    public final Function0 onStartDeepDiveExam;
    /**
     * Holds the changed bitmask of the original call. For example, type 0b110 becomes 0b111 before
     * updateChangedFlags.
     */
    public final int type;

    public SectionEditorCallback(LearnUiState learnUiState, RoadmapViewModel roadmapViewModel, boolean check, Function0 onBackPressed, Function1 onPracticeExamWithFocus, Function0 onRegenerateSection, Function1 onRegenerateSectionWithInstructions, Function0 onStartPrimerExam, Function0 onSwitchToDeepDive, Function0 onStartDeepDiveExam,
            int type) {
        this.uiState = learnUiState;
        this.completeImport = roadmapViewModel;
        this.check = check;
        this.onBackPressed = onBackPressed;
        this.onPracticeExamWithFocus = onPracticeExamWithFocus;
        this.onRegenerateSection = onRegenerateSection;
        this.onRegenerateSectionWithInstructions = onRegenerateSectionWithInstructions;
        this.onStartPrimerExam = onStartPrimerExam;
        this.onSwitchToDeepDive = onSwitchToDeepDive;
        this.onStartDeepDiveExam = onStartDeepDiveExam;
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.type | 1);
        // Arguments must stay in RoadmapContent's parameter order. Five of the callbacks are
        // Function0, so swapping two of them would still compile but wire the wrong action.
        RoadmapScreens2Kt.RoadmapContent(
                this.uiState,
                this.completeImport,
                this.check,
                this.onBackPressed,
                this.onPracticeExamWithFocus,
                this.onRegenerateSection,
                this.onRegenerateSectionWithInstructions,
                this.onStartPrimerExam,
                this.onSwitchToDeepDive,
                this.onStartDeepDiveExam,
                composer,
                flags
        );
        return Unit.INSTANCE;
    }
}
