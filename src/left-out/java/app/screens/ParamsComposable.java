/*
 * Composable body that dispatches on a mode fixed at construction to one of twelve screen
 * functions, each taking two captured arguments plus the composer and updated flags. The two
 * fields are untyped, and each branch casts them to the types its target expects.
 */
package app.screens;

import app.composable.ComposableLambda;
import app.core.Unit;
import app.functions.Function0;
import app.functions.Function1;
import app.functions.Function2;
import app.modifier.Modifier2;
import app.resume.ResumeScreensKt;
import app.resume.ui.ResumeComposeUtils;
import app.runtime.ComposeUpdater;
import app.runtime.Composer;
import app.screens2.DecoderBase;
import app.ui2.CareerScreens;
import app.ui3.ContentScreens;
import app.telmetia.ui.AccountState;
import app.telmetia.ui.AdminViewModel;
import app.telmetia.ui.AuthViewModel;
import app.telmetia.ui.GoalViewModel;
import app.telmetia.ui.LearnUiState;
import app.telmetia.ui.RoadmapViewModel;
import com.meltalia.telmetia.data.DiagramScene;
import com.meltalia.telmetia.data.ExamResult;
import com.meltalia.telmetia.data.JobDto;
import com.meltalia.telmetia.data.LabRefDto;

public final class ParamsComposable implements Function2 {
    public ParamsComposable(int i, int i2, Object obj, Object obj2) {
        this.mode = i2;
        this.first = obj;
        this.second = obj2;
        this.flags = i;
    }

    /**
     * The argument order is reversed compared with the other constructor: the Function0 goes into
     * first and obj into second.
     */
    public ParamsComposable(Object obj, Function0 function0, int i, int i2) {
        this.mode = i2;
        this.second = obj;
        this.first = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Each mode casts first and second differently. For example, mode 2 reads an ExamResult
        // from second and a Function0 from first, so the fields must match the mode or the cast
        // fails with ClassCastException.
        switch (this.mode) {
            case 0:
                // In every branch, bit 0 is set on the stored flags before updateChangedFlags;
                // flags 0 are passed on as 1.
                IntakeScreens.IntakeContent((Function0) this.first, (AdminViewModel) this.second, composer, ComposeUpdater.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                ResumeScreensKt.careerDetailScreen((Function1) this.first, (Function1) this.second, composer, ComposeUpdater.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                DecoderBase.ExamResultCard((ExamResult) this.second, (Function0) this.first, composer, ComposeUpdater.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 3:
                ContentScreens.DiagramCanvas((DiagramScene) this.first, (Modifier2) this.second, composer, ComposeUpdater.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 4:
                ResumeComposeUtils.accountContent((AccountState) this.first, (AuthViewModel) this.second, composer, ComposeUpdater.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 5:
                CareerScreens.JobCard((JobDto) this.second, (Function0) this.first, composer, ComposeUpdater.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 6:
                PasswordComponentsKt.titledBody((String) this.first, (String) this.second, composer, ComposeUpdater.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 7:
                PasswordComponentsKt.sectionContent((Modifier2) this.first, (ComposableLambda) this.second, composer, ComposeUpdater.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 8:
                LabShellScreens.renderLabRef((LabRefDto) this.second, (Function0) this.first, composer, ComposeUpdater.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 9:
                RoadmapScreens2.RoadmapHeader((LearnUiState) this.first, (RoadmapViewModel) this.second, composer, ComposeUpdater.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 10:
                ContentScreens.NoteDetailScreen((Function0) this.first, (GoalViewModel) this.second, composer, ComposeUpdater.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            // Every mode above 10 and every negative mode lands here and expects a String and a
            // ComposableLambda.
            default:
                JobRoleScreens.RoleButton((String) this.first, (ComposableLambda) this.second, composer, ComposeUpdater.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Its meaning depends on the mode, and it is set by whichever constructor was used.
     */
    public final Object first;

    public final Object second;

    public final int flags;

    public final int mode;
}
