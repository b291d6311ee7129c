package app.screens;

/**
 * Starts a RewardsLoadTask in scope only when shouldLoad is true. Otherwise it does nothing.
 */
public final class SaveFileTask extends Y2.i_2 implements g3.e_2 {
    public final boolean shouldLoad;
    public final w3.d_2 scope;
    public final H.c0_2 dataState;
    public final H.c0_2 statusState;

    public SaveFileTask(H.c0_2 dataState, H.c0_2 statusState, W2.d_2 continuation, w3.d_2 scope, boolean shouldLoad) {
        super(2, continuation);
        this.shouldLoad = shouldLoad;
        this.scope = scope;
        this.dataState = dataState;
        this.statusState = statusState;
    }

    @Override
    public final W2.d_2 d(W2.d_2 continuation, Object obj) {
        w3.d_2 scope = this.scope;
        boolean shouldLoad = this.shouldLoad;
        return new SaveFileTask(dataState, statusState, continuation, scope, shouldLoad);
    }

    @Override
    public final Object h(Object obj) {
        R2.a_2.e(obj);
        if (shouldLoad) {
            w3.d_2 scope = this.scope;
            Object rewardTypes = RewardsKt.rewardTypes;
            r3.w_2.q(scope, null, 0, new RewardsLoadTask(dataState, statusState, null), 3);
        }
        return R2.z_2.a;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r3.v_2 coroutineScope = (r3.v_2) obj;
        SaveFileTask task = (SaveFileTask) d((W2.d_2) obj2, coroutineScope);
        R2.z_2 unit = R2.z_2.a;
        // The result of h is discarded and unit is returned, so callers never see what h produced.
        task.h(unit);
        return unit;
    }
}
