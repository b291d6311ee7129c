/*
 * A zero-argument action whose effect is chosen by $kind. It passes $i to a callback, loads a
 * roadmap section, updates counters with $i clamped to at least 1, advances an auth-mode state, or
 * evaluates a formula at position $i. The second constructor fixes $kind to 3.
 */
package app.screens;

import app.telmetia.ui.RoadmapViewModel;
import app.resume.ui.ResumeComposeUtils;

import java.util.List;

public final class IndexedAction implements g3.a_2 {
    public final Object $target;
    public final int $kind;
    public final int $i;

    public IndexedAction(int i, int i2, Object obj) {
        this.$kind = i2;
        this.$target = obj;
        this.$i = i;
    }

    public IndexedAction(int i, H.g0_2 authModeState) {
        this.$kind = 3;
        this.$i = i;
        this.$target = authModeState;
    }

    @Override
    public final Object invoke() {
        Object result;
        H.g0_2 authModeState;
        List list;
        switch (this.$kind) {
            case 0:
                // $i is boxed to an Integer so that the g3.c_2 callback receives an Object.
                Integer valueOf = this.$i;
                ((g3.c_2) this.$target).invoke(valueOf);
                return R2.z_2.a;
            case 1:
                ((RoadmapViewModel) this.$target).loadSection(this.$i);
                return R2.z_2.a;
            case 2:
                int i = this.$i;
                // Values below 1 are raised to 1: for $i of -3 or 0 updateCounters receives 1, and
                // for 4 it receives 4.
                if (i < 1) {
                    i = 1;
                }
                ((DualCounterHolder) this.$target).updateCounters(i);
                return R2.z_2.a;
            case 3:
                list = InterviewScreens.features;
                authModeState = (H.g0_2) this.$target;
                // The state advances only when it equals $i + 1, moving to $i + 2; for example,
                // with $i 2 a state of 3 becomes 4, and any other state is left unchanged.
                if (authModeState.e() == this.$i + 1) {
                    authModeState.g(this.$i + 2);
                    // When $i equals the result of S2.m_2.M on the features list, the static
                    // ResumeComposeUtils.iconsLoading is set to true; this happens only after the
                    // advance above.
                    if (this.$i == S2.m_2.M(list)) {
                        ResumeComposeUtils.iconsLoading = true;
                    }
                }
                return R2.z_2.a;
            default:
                // Evaluates at the given position, then restores the parser's position.
                FormulaParser formulaParser = (FormulaParser) this.$target;
                int i2 = formulaParser.pos;
                formulaParser.pos = this.$i;
                // This branch returns the value from parseComparison, while every other kind
                // returns R2.z_2.a.
                result = formulaParser.parseComparison();
                formulaParser.pos = i2;
                return result;
        }
    }
}
