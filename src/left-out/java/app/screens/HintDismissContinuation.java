/*
 * A coroutine body with one step: if the hint state holds true it sets it to false, and otherwise
 * it calls ResumeViewModel.exportResume with the context and 700L. invoke builds a fresh instance
 * bound to the given continuation through d, then runs h on it directly.
 */
package app.screens;

import android.content.Context;
import app.telmetia.ui.ResumeViewModel;

public final class HintDismissContinuation extends Y2.i_2 implements g3.e_2 {
    public final ResumeViewModel $vm;
    public final Context $context;
    public final H.c0_2 $hintShown;

    public HintDismissContinuation(ResumeViewModel resumeViewModel, H.c0_2 mutableState, W2.d_2 continuation, Context context) {
        super(2, continuation);
        this.$vm = resumeViewModel;
        this.$context = context;
        this.$hintShown = mutableState;
    }

    @Override
    public final W2.d_2 d(W2.d_2 continuation, Object obj) {
        // Returns a new instance with the same view model, state and context and the given
        // continuation, so each run uses its own object.
        return new HintDismissContinuation(this.$vm, this.$hintShown, continuation, this.$context);
    }

    @Override
    public final Object h(Object obj) {
        R2.a_2.e(obj);
        H.c0_2 mutableState2 = this.$hintShown;
        // The cast unboxes the state's value, so a null or non-Boolean value throws instead of
        // choosing a branch.
        if ((Boolean) mutableState2.getValue()) {
            mutableState2.setValue(false);
        } else {
            this.$vm.exportResume(this.$context, 700L);
        }
        return R2.z_2.a;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r3.v_2 coroutineScope = (r3.v_2) obj;
        HintDismissContinuation continuation = (HintDismissContinuation) d((W2.d_2) obj2, coroutineScope);
        R2.z_2 unit = R2.z_2.a;
        // h runs synchronously with Unit as input, and invoke returns Unit whatever h returns.
        continuation.h(unit);
        return unit;
    }
}
