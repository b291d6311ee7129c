/*
 * Serves as a coroutine body that loads a resume only when shouldLoad is true. invoke builds a
 * copy through create and runs invokeSuspend on it once with Unit. invokeSuspend rethrows a failed
 * result, then calls loadResume if allowed, and returns Unit either way.
 */
package app.screens;

import app.telmetia.ui.ResumeViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResumeAutoLoad extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean shouldLoad;
    public final ResumeViewModel viewModel;

    public ResumeAutoLoad(boolean shouldLoad, ResumeViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.shouldLoad = shouldLoad;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The copy keeps shouldLoad and the view model; the first argument is not used.
        return new ResumeAutoLoad(this.shouldLoad, this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure is rethrown before shouldLoad is checked, so it surfaces even when nothing
        // would load.
        ResultKt.throwOnFailure(result);
        if (this.shouldLoad) {
            // Unlike SignInEffect, loadResume is called directly inside invokeSuspend rather than
            // handed to launch. Nothing loads when shouldLoad is false.
            this.viewModel.loadResume();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // invoke runs a copy made by create, not this instance.
        ResumeAutoLoad resumeAutoLoad = (ResumeAutoLoad) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        resumeAutoLoad.invokeSuspend(unit);
        return unit;
    }
}
