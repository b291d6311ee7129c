/*
 * Serves as a coroutine body that starts loading gap targets for a GapAnalysisViewModel when
 * shouldLoad is true. invoke builds a copy through create and runs invokeSuspend on it once with
 * Unit. invokeSuspend rethrows a failed result and, if shouldLoad holds, launches loadGapTargets
 * and returns without waiting for it.
 */
package app.screens;

import androidx.lifecycle.ViewModelKt;
import app.telmetia.ui.GapLoadCoroutineKt;
import app.telmetia.ui.GapAnalysisViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class SignInEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean shouldLoad;
    public final GapAnalysisViewModel viewModel;

    public SignInEffect(boolean shouldLoad, GapAnalysisViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.shouldLoad = shouldLoad;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The copy keeps shouldLoad and the view model; the first argument is not used.
        return new SignInEffect(this.shouldLoad, this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // When shouldLoad is false, the effect does nothing. Otherwise invokeSuspend only hands
        // loadGapTargets to launch.
        if (this.shouldLoad) {
            GapAnalysisViewModel portfolioViewModel = this.viewModel;
            // The load runs in the view model's scope, not the scope given to invoke, so it keeps
            // going after that scope ends, until the view model's scope is cancelled.
            BuildersKt.launch(ViewModelKt.getViewModelScope(portfolioViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> GapLoadCoroutineKt.loadGapTargets(portfolioViewModel, continuation));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // invokeSuspend runs on a fresh copy made by create, never on this instance.
        SignInEffect signInEffect = (SignInEffect) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        signInEffect.invokeSuspend(unit);
        return unit;
    }
}
