package app.screens;

import androidx.lifecycle.ViewModelKt;
import app.telmetia.ui.ResumeHistoryCoroutineKt;
import app.telmetia.ui.ThemeViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * When visible, starts resumeHistoryCoroutine on a scope obtained from the view model, not the
 * scope passed to invoke. When not visible it does nothing, and it never cancels a job started by
 * an earlier run.
 */
public final class ObserveVisibilityEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean visible;
    public final ThemeViewModel viewModel;

    public ObserveVisibilityEffect(boolean visible, ThemeViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.visible = visible;
        this.viewModel = viewModel;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        boolean visible = this.visible;
        ThemeViewModel viewModel = this.viewModel;
        return new ObserveVisibilityEffect(visible, viewModel, completion);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (visible) {
            ThemeViewModel viewModel = this.viewModel;
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> ResumeHistoryCoroutineKt.resumeHistoryCoroutine(viewModel, continuation));
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scopeObj, Object continuationObj) {
        CoroutineScope scope = (CoroutineScope) scopeObj;
        // The scope argument goes no further than create. The body runs immediately.
        ObserveVisibilityEffect effect = (ObserveVisibilityEffect) create(scope, (Continuation) continuationObj);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }
}
