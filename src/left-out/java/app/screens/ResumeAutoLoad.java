package app.screens;

import app.telmetia.ui.ResumeViewModel;

public final class ResumeAutoLoad extends Y2.i_2 implements g3.e_2 {
    public final boolean shouldLoad;
    public final ResumeViewModel viewModel;

    public ResumeAutoLoad(boolean shouldLoad, ResumeViewModel viewModel, W2.d_2 continuation) {
        super(2, continuation);
        this.shouldLoad = shouldLoad;
        this.viewModel = viewModel;
    }

    @Override
    public final W2.d_2 d(W2.d_2 continuation, Object value) {
        return new ResumeAutoLoad(this.shouldLoad, this.viewModel, continuation);
    }

    @Override
    public final Object h(Object result) {
        R2.a_2.e(result);
        if (this.shouldLoad) {
            // Unlike SignInEffect, loadResume is called directly inside h rather than handed to
            // r3.w_2.q. Nothing loads when shouldLoad is false.
            this.viewModel.loadResume();
        }
        return R2.z_2.a;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        r3.v_2 coroutineScope = (r3.v_2) scope;
        // invoke runs a copy made by d, not this instance.
        ResumeAutoLoad resumeAutoLoad = (ResumeAutoLoad) d((W2.d_2) continuation, coroutineScope);
        R2.z_2 unit = R2.z_2.a;
        resumeAutoLoad.h(unit);
        return unit;
    }
}
