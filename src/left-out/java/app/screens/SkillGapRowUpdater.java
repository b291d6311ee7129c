/*
 * Calls one of four functions with a stored data object, chosen by kind: 0 calls SkillGapRow, 1
 * calls PlanStageRow, 2 calls ContentBox, and any other value calls ScreenFrame.Frame. Each branch
 * passes flags | 1 through H.d_2.W and forwards the composer it received.
 */
package app.screens;

import com.meltalia.telmetia.data.GapSkillDto;
import app.telmetia.ui.PlanStage;

public final class SkillGapRowUpdater implements g3.e_2 {
    public final int flags;
    public final Object data;
    /**
     * data must match the type that kind's branch casts to (GapSkillDto, PlanStage, g3.c_2 or
     * P.a_2), or the cast in invoke throws.
     */
    public final int kind;

    public SkillGapRowUpdater(int flags, int kind, Object data) {
        this.kind = kind;
        this.data = data;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = kind;
        H.p_2 composer = (H.p_2) composerArg;
        // changedArg is cast to Integer but its value never reaches the call. A null would still
        // throw at intValue or getClass.
        Integer num = (Integer) changedArg;
        switch (changed) {
            case 0: {
                num.intValue();
                // Bit 0 is forced on before W, so flags 4 becomes 5 and flags 5 stays 5.
                int next = H.d_2.W(flags | 1);
                CareerGapScreens.SkillGapRow((GapSkillDto) data, composer, next);
                return R2.z_2.a;
            }
            case 1: {
                num.intValue();
                int next = H.d_2.W(flags | 1);
                RoadmapScreensKt.PlanStageRow((PlanStage) data, composer, next);
                return R2.z_2.a;
            }
            case 2: {
                num.intValue();
                int next = H.d_2.W(flags | 1);
                CareerScreens.ContentBox((g3.c_2) data, composer, next);
                return R2.z_2.a;
            }
            default:
                num.getClass();
                ScreenFrame.Frame((P.a_2) data, composer, H.d_2.W(flags | 1));
                return R2.z_2.a;
        }
    }
}
