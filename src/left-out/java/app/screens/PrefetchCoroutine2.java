package app.screens;

import app.telmetia.ui.LoadPortfolioAction;
import app.telmetia.ui.PortfolioViewModel2;

// Coroutine body that starts the portfolio load in the view model's scope when enabled.
public final class PrefetchCoroutine2 extends Y2.i_2 implements g3.e_2 {

    public final boolean enabled;
    public final PortfolioViewModel2 owner;

    /**
     * The flag and owner are captured here and carried into every copy that d makes.
     */
    public PrefetchCoroutine2(boolean arg1, PortfolioViewModel2 arg2, W2.d_2 arg3) {
        super(2, arg3);
        this.enabled = arg1;
        this.owner = arg2;
    }

    @Override
    public final W2.d_2 d(W2.d_2 arg13, Object arg2) {
        // Returns a fresh copy bound to the new continuation, so one instance is never reused
        // across runs.
        return new PrefetchCoroutine2(enabled, owner, arg13);
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        r3.v_2 scope = (r3.v_2) arg1;
        PrefetchCoroutine2 coroutine = (PrefetchCoroutine2) d((W2.d_2) arg2, scope);
        coroutine.h(R2.z_2.a);
        return R2.z_2.a;
    }

    @Override
    public final Object h(Object arg1) {
        R2.a_2.e(arg1);
        // When disabled, nothing is started and h returns at once.
        if (enabled) {
            PortfolioViewModel2 arg0 = owner;
            // Only starts the load; h returns without waiting for it to finish.
            r3.w_2.q(androidx.lifecycle.U_2.h(arg0), null, 0, new LoadPortfolioAction(arg0, null), 3);
        }
        return R2.z_2.a;
    }
}
