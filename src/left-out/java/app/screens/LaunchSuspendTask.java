/*
 * Coroutine body that starts PaywallLoadTask as a child job in the stored scope and returns
 * without waiting for it. The error state is handed to that task.
 */
package app.screens;

import app.continuation.Continuation;
import app.core.ResultKt;
import app.core.Unit;
import app.coroutine.CoroutineBuilders;
import app.coroutine.CoroutineScope;
import app.functions.Function2;
import app.runtime.MutableState;
import app.scope.ContextScope;
import app.suspend.SuspendLambda;

import java.util.List;

public final class LaunchSuspendTask extends SuspendLambda implements Function2 {
    public LaunchSuspendTask(ContextScope contextScope, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.scope = contextScope;
        this.error = mutableState;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new LaunchSuspendTask(this.scope, this.error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ContextScope contextScope = this.scope;
        List plans = PaywallKt.plans;
        // launch only schedules the task, so this body finishes even if the load is still running
        // or later fails.
        CoroutineBuilders.launch(contextScope, null, 0, new PaywallLoadTask(this.error, null), 3);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new copy is bound to the passed continuation on each call and run at once; the scope
        // argument itself is not used.
        LaunchSuspendTask launchSuspendTaskCreate = (LaunchSuspendTask) create((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        launchSuspendTaskCreate.invokeSuspend(unit);
        return unit;
    }

    /**
     * Scope that owns the launched load.
     */
    public final ContextScope scope;

    public final MutableState error;
}
