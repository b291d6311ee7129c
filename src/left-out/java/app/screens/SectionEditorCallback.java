package app.screens;

import app.telmetia.ui.LearnUiState;
import app.telmetia.ui.RoadmapViewModel;

/**
 * Calls RoadmapContent again with every captured argument, in constructor order, followed by the
 * composer and flags.
 */
public final class SectionEditorCallback implements g3.e_2 {
    public final LearnUiState uiState;
    /**
     * Holds the RoadmapViewModel that is passed straight to RoadmapContent.
     */
    public final RoadmapViewModel completeImport;
    public final boolean check;
    public final g3.a_2 onBackPressed;
    public final g3.c_2 onPracticeExamWithFocus;
    public final g3.a_2 onRegenerateSection;
    public final g3.c_2 onRegenerateSectionWithInstructions;
    public final g3.a_2 onStartPrimerExam;
    public final g3.a_2 onSwitchToDeepDive;
    public final g3.a_2 onStartDeepDiveExam;
    /**
     * type is only used as the changed mask. invoke sets its low bit and passes the result as
     * flags, so 2 becomes 3.
     */
    public final int type;

    public SectionEditorCallback(LearnUiState learnUiState, RoadmapViewModel roadmapViewModel, boolean check, g3.a_2 onBackPressed, g3.c_2 onPracticeExamWithFocus, g3.a_2 onRegenerateSection, g3.c_2 onRegenerateSectionWithInstructions, g3.a_2 onStartPrimerExam, g3.a_2 onSwitchToDeepDive, g3.a_2 onStartDeepDiveExam,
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
        H.p_2 composer = (H.p_2) obj;
        ((Integer) obj2).intValue();
        int flags = H.d_2.W(this.type | 1);
        RoadmapScreens2.RoadmapContent(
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
        return R2.z_2.a;
    }
}
