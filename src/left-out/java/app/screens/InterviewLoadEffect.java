package app.screens;

import app.telmetia.ui.InterviewLoadContinuation;
import ui.InterviewViewModel;

public final class InterviewLoadEffect extends Y2.i_2 implements g3.e_2 {
    public final InterviewViewModel viewModel;
    public final boolean fetchList;

    public InterviewLoadEffect(InterviewViewModel viewModel, boolean fetchList, W2.d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.fetchList = fetchList;
    }

    @Override
    public final W2.d_2 d(W2.d_2 continuation, Object value) {
        return new InterviewLoadEffect(this.viewModel, this.fetchList, continuation);
    }

    @Override
    public final Object h(Object result) {
        R2.a_2.e(result);
        // There is no guard here: every run of h starts a new InterviewLoadContinuation and passes
        // fetchList on unchanged.
        InterviewViewModel interviewViewModel = this.viewModel;
        r3.w_2.q(androidx.lifecycle.U_2.h(interviewViewModel), null, 0, new InterviewLoadContinuation(interviewViewModel, this.fetchList, null), 3);
        return R2.z_2.a;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        r3.v_2 coroutineScope = (r3.v_2) scope;
        // As in the other effects, invoke runs a copy built by d, not this instance.
        InterviewLoadEffect interviewLoadEffect = (InterviewLoadEffect) d((W2.d_2) continuation, coroutineScope);
        R2.z_2 unit = R2.z_2.a;
        interviewLoadEffect.h(unit);
        return unit;
    }
}
