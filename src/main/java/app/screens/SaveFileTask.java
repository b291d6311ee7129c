/*
 * A suspend lambda. create copies dataState, statusState, scope and shouldLoad onto a new
 * continuation, and invoke runs create and then invokeSuspend at once. The launched coroutine
 * calls LoadRewardsCoroutineKt.loadRewards with the two states in the captured scope, so it runs
 * independently of the coroutine that invoked this lambda.
 */
package app.screens;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Starts loadRewards in scope only when shouldLoad is true. Otherwise it does nothing.
 */
public final class SaveFileTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean shouldLoad;
    public final CoroutineScope scope;
    public final MutableState dataState;
    public final MutableState statusState;

    /**
     * Parameter order differs from field order: the two states come first, and scope and
     * shouldLoad come last. create follows this order.
     */
    public SaveFileTask(MutableState dataState, MutableState statusState, Continuation continuation, CoroutineScope scope, boolean shouldLoad) {
        super(2, continuation);
        this.shouldLoad = shouldLoad;
        this.scope = scope;
        this.dataState = dataState;
        this.statusState = statusState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CoroutineScope scope = this.scope;
        boolean shouldLoad = this.shouldLoad;
        return new SaveFileTask(dataState, statusState, continuation, scope, shouldLoad);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed Result passed in is rethrown here, before shouldLoad is checked, so in that
        // case no load starts.
        ResultKt.throwOnFailure(obj);
        if (shouldLoad) {
            CoroutineScope scope = this.scope;
            // launch returns without waiting, so invokeSuspend finishes with Unit while
            // loadRewards may still be running. Cancelling scope stops the load; cancelling this
            // lambda's coroutine does not.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> LoadRewardsCoroutineKt.loadRewards(dataState, statusState, continuation));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        SaveFileTask task = (SaveFileTask) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded and unit is returned, so callers never see what
        // invokeSuspend produced.
        task.invokeSuspend(unit);
        return unit;
    }
}
