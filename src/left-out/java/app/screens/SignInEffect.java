package app.screens;

import app.telmetia.ui.GapLoadCoroutine;
import app.telmetia.ui.PortfolioViewModel;

public final class SignInEffect extends Y2.i_2 implements g3.e_2 {
    public final boolean shouldLoad;
    public final PortfolioViewModel viewModel;

    public SignInEffect(boolean shouldLoad, PortfolioViewModel viewModel, W2.d_2 continuation) {
        super(2, continuation);
        this.shouldLoad = shouldLoad;
        this.viewModel = viewModel;
    }

    @Override
    public final W2.d_2 d(W2.d_2 continuation, Object value) {
        return new SignInEffect(this.shouldLoad, this.viewModel, continuation);
    }

    @Override
    public final Object h(Object result) {
        R2.a_2.e(result);
        // When shouldLoad is false, the effect does nothing. Otherwise h only hands a new
        // GapLoadCoroutine to r3.w_2.q.
        if (this.shouldLoad) {
            PortfolioViewModel portfolioViewModel = this.viewModel;
            r3.w_2.q(androidx.lifecycle.U_2.h(portfolioViewModel), null, 0, new GapLoadCoroutine(portfolioViewModel, null), 3);
        }
        return R2.z_2.a;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        r3.v_2 coroutineScope = (r3.v_2) scope;
        // h runs on a fresh copy made by d, never on this instance.
        SignInEffect signInEffect = (SignInEffect) d((W2.d_2) continuation, coroutineScope);
        R2.z_2 unit = R2.z_2.a;
        signInEffect.h(unit);
        return unit;
    }
}
