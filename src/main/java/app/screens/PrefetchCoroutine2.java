package app.screens;

import androidx.lifecycle.ViewModelKt;
import app.telmetia.ui.LoadPortfolioActionKt;
import app.telmetia.ui.PortfolioViewModel2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

// Coroutine body that starts the portfolio load in the view model's scope when enabled.
public final class PrefetchCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean enabled;
    public final PortfolioViewModel2 owner;

    /**
     * The flag and owner are captured here and carried into every copy that create makes.
     */
    public PrefetchCoroutine2(boolean arg1, PortfolioViewModel2 arg2, Continuation arg3) {
        super(2, arg3);
        this.enabled = arg1;
        this.owner = arg2;
    }

    @Override
    public final Continuation create(Object arg2, Continuation arg13) {
        // Returns a fresh copy bound to the new continuation, so one instance is never reused
        // across runs.
        return new PrefetchCoroutine2(enabled, owner, arg13);
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        CoroutineScope scope = (CoroutineScope) arg1;
        PrefetchCoroutine2 coroutine = (PrefetchCoroutine2) create(scope, (Continuation) arg2);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object arg1) {
        ResultKt.throwOnFailure(arg1);
        // When disabled, nothing is started and invokeSuspend returns at once.
        if (enabled) {
            PortfolioViewModel2 arg0 = owner;
            // Only starts the load; invokeSuspend returns without waiting for it to finish.
            BuildersKt.launch(ViewModelKt.getViewModelScope(arg0), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> LoadPortfolioActionKt.LoadPortfolioAction(arg0, continuation));
        }
        return Unit.INSTANCE;
    }
}
