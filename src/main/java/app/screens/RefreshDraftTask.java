/*
 * A suspend lambda that, when run, launches a separate coroutine in the captured scope to call
 * loadCertsAndExams on a new CertsExamsLoader built from completed, draftState and statusState.
 * invokeSuspend returns Unit right after launch, without waiting for the load. create copies every
 * captured value onto a new continuation, and invoke runs create and then invokeSuspend.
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

public final class RefreshDraftTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoroutineScope scope;
    public final boolean completed;
    public final MutableState draftState;
    public final MutableState statusState;

    /**
     * Parameter order differs from field order: draftState and statusState come first, and scope
     * and completed come last. create must pass them in this order.
     */
    public RefreshDraftTask(MutableState draftState, MutableState statusState, Continuation continuation, CoroutineScope scope, boolean completed) {
        super(2, continuation);
        this.scope = scope;
        this.completed = completed;
        this.draftState = draftState;
        this.statusState = statusState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CoroutineScope scope = this.scope;
        boolean completed = this.completed;
        return new RefreshDraftTask(draftState, statusState, continuation, scope, completed);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The child coroutine's parent is scope, not the coroutine running this lambda. Cancelling
        // this lambda therefore does not stop the load, but cancelling scope does.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> new CertsExamsLoader(completed, draftState, statusState).loadCertsAndExams(continuation));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        RefreshDraftTask task = (RefreshDraftTask) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
