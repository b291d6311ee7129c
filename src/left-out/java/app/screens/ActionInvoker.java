/*
 * Each instance captures three arguments, a changed-flag int and a case number, then replays one
 * screen function when invoke is called with a composer. The constructors fill firstArg, secondArg
 * and thirdArg, and invoke casts them back to the types the chosen function expects, passes
 * changed | 1 through H.d_2.W and returns R2.z_2.a. The case number and the slot each value lands
 * in must agree, or the casts in invoke throw ClassCastException.
 */
package app.screens;

import app.telmetia.ui.CareerUiState;
import app.telmetia.ui.CoachViewModel;
import app.roadmap.RoadmapScreens;
import app.screens2.DecoderBase;
import app.ui3.TelmeTiaScreens;
import com.meltalia.telmetia.data.DiagramView;
import com.meltalia.telmetia.data.ExamAttempt;
import com.meltalia.telmetia.data.RoadmapDto;

import java.util.List;
import java.util.Set;

// Recomposition lambda: re-invokes the composable selected by caseIndex with the captured arguments.
public final class ActionInvoker implements g3.e_2 {

    /**
     * Selects the branch in invoke; 0 to 8 name specific functions, and any other value, 9 or
     * negative alike, reaches the default branch.
     */
    public final int caseIndex;
    public final Object secondArg;
    public final Object firstArg;
    public final Object thirdArg;
    public final int changed;

    /**
     * Always case 6, with the DiagramView in secondArg and the String in firstArg, which is the
     * slot layout case 6 reads back.
     */
    public ActionInvoker(DiagramView arg1, String arg2, T.o_2 arg3, int arg4) {
        this.caseIndex = 6;
        this.secondArg = arg1;
        this.firstArg = arg2;
        this.thirdArg = arg3;
        this.changed = arg4;
    }

    /**
     * Puts the g3.a_2 argument in thirdArg and the third argument in secondArg, so for cases 2 and
     * 3, which pass thirdArg before secondArg, the constructor arguments follow the called
     * function's parameter order.
     */
    public ActionInvoker(Object arg1, g3.a_2 arg2, Object arg3, int arg4, int arg5) {
        this.caseIndex = arg5;
        this.firstArg = arg1;
        this.thirdArg = arg2;
        this.secondArg = arg3;
        this.changed = arg4;
    }

    /**
     * Stores the arguments in slot order, matching the cases whose calls read firstArg, secondArg
     * and thirdArg in that order.
     */
    public ActionInvoker(Object arg1, Object arg2, Object arg3, int arg4, int arg5) {
        this.caseIndex = arg5;
        this.firstArg = arg1;
        this.secondArg = arg2;
        this.thirdArg = arg3;
        this.changed = arg4;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // The second invoke argument is never read here, not even cast.
        H.p_2 composer = (H.p_2) arg1;
        switch (caseIndex) {
            case 0:
                // Bit 0 of changed is set before H.d_2.W, so a changed value of 6 becomes 7, while
                // 7 stays 7.
                TelmeTiaScreens.ActionHeader(
                        (String) firstArg,
                        (String) secondArg,
                        (g3.a_2) thirdArg,
                        composer,
                        H.d_2.W(changed | 1));
                return R2.z_2.a;
            case 1:
                RoadmapScreens.CareerOverview(
                        (CareerUiState) firstArg,
                        (g3.c_2) secondArg,
                        (g3.a_2) thirdArg,
                        composer,
                        H.d_2.W(changed | 1));
                return R2.z_2.a;
            case 2:
                RoadmapScreens.RoadmapDetail(
                        (RoadmapDto) firstArg,
                        (g3.a_2) thirdArg,
                        (g3.e_2) secondArg,
                        composer,
                        H.d_2.W(changed | 1));
                return R2.z_2.a;
            case 3:
                RoadmapScreens.CoachPanel(
                        (String) firstArg,
                        (g3.a_2) thirdArg,
                        (CoachViewModel) secondArg,
                        composer,
                        H.d_2.W(changed | 1));
                return R2.z_2.a;
            case 4:
                InfoRows.LabeledValue((String) firstArg, (String) secondArg, (T.o_2) thirdArg, composer,
                        H.d_2.W(changed | 1));
                return R2.z_2.a;
            case 5:
                DecoderBase.ExamAttemptScreen(
                        (ExamAttempt) firstArg,
                        (g3.c_2) secondArg,
                        (g3.a_2) thirdArg,
                        composer,
                        H.d_2.W(changed | 1));
                return R2.z_2.a;
            case 6:
                TelmeTiaScreens.DiagramSection((DiagramView) secondArg, (String) firstArg, (T.o_2) thirdArg, composer,
                        H.d_2.W(changed | 1));
                return R2.z_2.a;
            case 7:
                PasswordComponentsKt.checklist((List) firstArg, (Set) secondArg, (g3.c_2) thirdArg, composer,
                        H.d_2.W(changed | 1));
                return R2.z_2.a;
            case 8:
                NavigationComponents.DestinationBar((MainTab) firstArg, (g3.c_2) secondArg, (T.o_2) thirdArg, composer,
                        H.d_2.W(changed | 1));
                return R2.z_2.a;
            default:
                IntakeScreens.onClear(
                        (String) firstArg,
                        (g3.c_2) secondArg,
                        (g3.a_2) thirdArg,
                        composer,
                        H.d_2.W(changed | 1));
                return R2.z_2.a;
        }
    }
}
