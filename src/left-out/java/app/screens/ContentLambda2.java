/*
 * Replays one of three screen functions with a captured flag, callback and value; kind picks the
 * function and fixes how target and value are cast in invoke.
 */
package app.screens;

import app.telmetia.ui.InterviewViewModel;
import app.telmetia.ui.QuizViewModel;
import app.screens2.DecoderBase;
import app.ui3.TelmeTiaScreens;

public final class ContentLambda2 implements g3.e_2 {

    public final int kind;
    public final R2.e_2 target;
    public final Object value;
    public final boolean flag;
    public final int flags;

    public ContentLambda2(g3.c_2 target, String value, boolean flag, int flags) {
        kind = 0;
        this.target = target;
        this.value = value;
        this.flag = flag;
        this.flags = flags;
    }

    /**
     * Kind 1 leads to InterviewScreen and any value other than 0 or 1 to ResumeScoreScreen; kind 0
     * would reach the PromptBox branch, whose casts expect the first constructor's g3.c_2 and
     * String.
     */
    public ContentLambda2(boolean flag, g3.a_2 target, androidx.lifecycle.Z_2 value, int flags, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        H.p_2 arg = (H.p_2) arg1;
        ((Integer) arg2).getClass();
        // Every branch passes flags | 1 through H.d_2.W and hands the composer on unchanged.
        if (kind != 0) {
            if (kind != 1) {
                int i = H.d_2.W(flags | 1);
                TelmeTiaScreens.ResumeScoreScreen(flag, (g3.a_2) target, (QuizViewModel) value, arg, i);
                return R2.z_2.a;
            }
            int i = H.d_2.W(flags | 1);
            DecoderBase.InterviewScreen(flag, (g3.a_2) target, (InterviewViewModel) value, arg, i);
            return R2.z_2.a;
        }
        int i = H.d_2.W(flags | 1);
        CareerScreens.PromptBox((g3.c_2) target, (String) value, flag, arg, i);
        return R2.z_2.a;
    }
}
