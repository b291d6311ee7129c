package app.screens;

import app.telmetia.ui.ResumeHistoryCoroutine;
import app.telmetia.ui.ThemeViewModel;
import r3.CoroutineScope;
import W2.Continuation;
import Y2.SuspendLambda;
import g3.Function2;
import R2.ResultKt;
import R2.Unit;

/**
 * When visible, starts ResumeHistoryCoroutine on a scope obtained from the view model, not the
 * scope passed to invoke. When not visible it does nothing, and it never cancels a job started by
 * an earlier run.
 */
public final class ObserveVisibilityEffect extends SuspendLambda implements Function2 {
    public final boolean visible;
    public final ThemeViewModel viewModel;

    public ObserveVisibilityEffect(boolean visible, ThemeViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.visible = visible;
        this.viewModel = viewModel;
    }

    @Override
    public Continuation d(Continuation completion, Object value) {
        boolean visible = this.visible;
        ThemeViewModel viewModel = this.viewModel;
        return new ObserveVisibilityEffect(visible, viewModel, completion);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (visible) {
            ThemeViewModel viewModel = this.viewModel;
            r3.w_2.q(androidx.lifecycle.U_2.h(viewModel), null, 0, new ResumeHistoryCoroutine(viewModel, null), 3);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scopeObj, Object continuationObj) {
        CoroutineScope scope = (CoroutineScope) scopeObj;
        // The scope argument goes no further than d. The body runs immediately.
        ObserveVisibilityEffect effect = (ObserveVisibilityEffect) d((Continuation) continuationObj, scope);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }
}
