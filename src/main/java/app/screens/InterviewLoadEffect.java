/*
 * Serves as a coroutine body that starts an interview load. Each run launches, in the view model's
 * scope, a coroutine running InterviewLoadContinuation with the view model and fetchList. invoke
 * builds a copy through create and runs invokeSuspend on it once with Unit. invokeSuspend returns
 * right after launching, so the load runs in the view model's scope, not in the scope given to
 * invoke.
 */
package app.screens;

import androidx.lifecycle.ViewModelKt;
import app.telmetia.ui.InterviewLoadContinuation;
import app.telmetia.ui.InterviewViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class InterviewLoadEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InterviewViewModel viewModel;
    public final boolean fetchList;

    public InterviewLoadEffect(InterviewViewModel viewModel, boolean fetchList, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.fetchList = fetchList;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new InterviewLoadEffect(this.viewModel, this.fetchList, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, before anything is launched.
        ResultKt.throwOnFailure(result);
        // There is no guard here: every run of invokeSuspend starts a new InterviewLoadContinuation
        // and passes fetchList on unchanged.
        InterviewViewModel interviewViewModel = this.viewModel;
        // EmptyCoroutineContext leaves the scope's own context in force. The returned job is not
        // kept, so it ends only when it completes or the view model's scope is cancelled.
        BuildersKt.launch(ViewModelKt.getViewModelScope(interviewViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> new InterviewLoadContinuation(interviewViewModel, this.fetchList).invoke(continuation));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // As in the other effects, invoke runs a copy built by create, not this instance.
        InterviewLoadEffect interviewLoadEffect = (InterviewLoadEffect) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        interviewLoadEffect.invokeSuspend(unit);
        return unit;
    }
}
