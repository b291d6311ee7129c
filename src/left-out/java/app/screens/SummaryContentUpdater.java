/*
 * Calls one of three functions with stored arguments, chosen by kind: 0 calls InterviewSummary, 1
 * calls PasswordComponentsKt.section, and any other kind calls headingWithSubtitle. first and
 * second are cast to each branch's parameter types, and one int field is passed with bit 0 set
 * through H.d_2.W.
 */
package app.screens;

import app.screens2.DecoderBase;
import app.telmetia.ui.CoachState;
import ui.InterviewViewModel;

public final class SummaryContentUpdater implements g3.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int value;
    public final int changed;

    /**
     * This form always sets kind to 2, so invoke takes the default branch with the two strings.
     */
    public SummaryContentUpdater(int value, int changed, String first, String second) {
        kind = 2;
        this.first = first;
        this.second = second;
        this.value = value;
        this.changed = changed;
    }

    /**
     * first and second must fit the kind: a CoachState and an InterviewViewModel for 0, and a
     * T.o_2 and a P.a_2 for 1.
     */
    public SummaryContentUpdater(int value, Object first, Object second, int changed, int kind) {
        this.kind = kind;
        this.value = value;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        H.p_2 composer = (H.p_2) composerArg;
        Integer num = (Integer) changedArg;
        switch (kind) {
            case 0: {
                num.intValue();
                int updated = H.d_2.W(changed | 1);
                DecoderBase.InterviewSummary(value, (CoachState) first, (InterviewViewModel) second, composer, updated);
                return R2.z_2.a;
            }
            case 1: {
                num.getClass();
                int updated = H.d_2.W(changed | 1);
                P.a_2 content = (P.a_2) second;
                PasswordComponentsKt.section(value, (T.o_2) first, content, composer, updated);
                return R2.z_2.a;
            }
            default: {
                num.getClass();
                // In this branch value, not changed, is the field given | 1 and passed through W,
                // and changed is passed last unmodified. The other two branches do the reverse.
                int updated = H.d_2.W(value | 1);
                PasswordComponentsKt.headingWithSubtitle((String) first, (String) second, composer, updated, changed);
                return R2.z_2.a;
            }
        }
    }
}
