package app.screens;

/**
 * Unlike SaveFileTask, there is no flag to skip the work: every run starts a CertsExamsLoader, and
 * completed is passed through to it.
 */
public final class RefreshDraftTask extends Y2.i_2 implements g3.e_2 {
    public final w3.d_2 scope;
    public final boolean completed;
    public final H.c0_2 draftState;
    public final H.c0_2 statusState;

    public RefreshDraftTask(H.c0_2 draftState, H.c0_2 statusState, W2.d_2 continuation, w3.d_2 scope, boolean completed) {
        super(2, continuation);
        this.scope = scope;
        this.completed = completed;
        this.draftState = draftState;
        this.statusState = statusState;
    }

    @Override
    public final W2.d_2 d(W2.d_2 continuation, Object obj) {
        w3.d_2 scope = this.scope;
        boolean completed = this.completed;
        return new RefreshDraftTask(draftState, statusState, continuation, scope, completed);
    }

    @Override
    public final Object h(Object obj) {
        R2.a_2.e(obj);
        // The loader takes completed first, then draftState, then statusState, which differs from
        // this constructor's order.
        r3.w_2.q(scope, null, 0, new CertsExamsLoader(completed, draftState, statusState, null), 3);
        return R2.z_2.a;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r3.v_2 coroutineScope = (r3.v_2) obj;
        RefreshDraftTask task = (RefreshDraftTask) d((W2.d_2) obj2, coroutineScope);
        R2.z_2 unit = R2.z_2.a;
        task.h(unit);
        return unit;
    }
}
