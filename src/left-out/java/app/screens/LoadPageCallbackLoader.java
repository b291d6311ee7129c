/*
 * Forwards a captured exam id and nine MutableState holders to a new ShellLabLoader, run as a
 * two-argument coroutine body. invoke builds a fresh copy through d with the given continuation
 * and then calls invokeSuspend once on that copy. That body has no suspension point, so all of it
 * finishes inside the one invoke call. The states are passed by reference, so the ShellLabLoader
 * and the code that built this loader share the same objects.
 */
package app.screens;

import H.MutableState;
import r3.CoroutineScope;
import W2.Continuation;
import Y2.SuspendLambda;
import g3.Function2;
import R2.ResultKt;
import R2.Unit;

public final class LoadPageCallbackLoader extends SuspendLambda implements Function2 {
    /**
     * Fixed at construction and passed first to r3.w_2.q; the CoroutineScope given to invoke never
     * replaces it.
     */
    public final w3.d_2 scope;
    public final String examId;
    public final MutableState isLoading;
    public final MutableState errorState;
    public final MutableState answers;
    public final MutableState timer;
    public final MutableState progress;
    public final MutableState selectedItem;
    public final MutableState dialogState;
    public final MutableState resultState;
    public final MutableState navigationState;

    public LoadPageCallbackLoader(w3.d_2 scope, String examId, MutableState isLoading, MutableState errorState, MutableState answers, MutableState timer, MutableState progress, MutableState selectedItem, MutableState dialogState, MutableState resultState, MutableState navigationState, Continuation completion) {
        super(2, completion);
        this.scope = scope;
        this.examId = examId;
        this.isLoading = isLoading;
        this.errorState = errorState;
        this.answers = answers;
        this.timer = timer;
        this.progress = progress;
        this.selectedItem = selectedItem;
        this.dialogState = dialogState;
        this.resultState = resultState;
        this.navigationState = navigationState;
    }

    /**
     * Ignores value and copies every captured field into a new instance bound to the given
     * continuation. A field added to this class must also be copied here, or the copy will lack
     * it.
     */
    @Override
    public Continuation d(Continuation completion, Object value) {
        w3.d_2 scope = this.scope;
        String examId = this.examId;
        MutableState isLoading = this.isLoading;
        MutableState errorState = this.errorState;
        MutableState answers = this.answers;
        MutableState timer = this.timer;
        MutableState progress = this.progress;
        MutableState selectedItem = this.selectedItem;
        MutableState dialogState = this.dialogState;
        MutableState resultState = this.resultState;
        MutableState navigationState = this.navigationState;
        return new LoadPageCallbackLoader(scope, examId, isLoading, errorState, answers, timer, progress, selectedItem, dialogState, resultState, navigationState, completion);
    }

    /**
     * throwOnFailure rethrows when obj carries a failed result; invoke always passes Unit, so that
     * path goes straight on.
     */
    @Override
    public Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        w3.d_2 scope = this.scope;
        B0.N_2 style = LabShellScreens.shellTextStyle;
        String examId = this.examId;
        MutableState isLoading = this.isLoading;
        MutableState errorState = this.errorState;
        MutableState answers = this.answers;
        MutableState timer = this.timer;
        MutableState progress = this.progress;
        MutableState selectedItem = this.selectedItem;
        MutableState dialogState = this.dialogState;
        MutableState resultState = this.resultState;
        MutableState navigationState = this.navigationState;
        // The new ShellLabLoader receives the same state objects, not copies, plus a null
        // completion.
        r3.w_2.q(scope, null, 0, new ShellLabLoader(examId, isLoading, errorState, answers, timer, progress, selectedItem, dialogState, resultState, navigationState, null), 3);
        return Unit.INSTANCE;
    }

    /**
     * The scope argument reaches only d, which ignores it; invoke returns Unit right after
     * invokeSuspend.
     */
    @Override
    public Object invoke(Object scopeObj, Object continuationObj) {
        CoroutineScope scope = (CoroutineScope) scopeObj;
        LoadPageCallbackLoader loader = (LoadPageCallbackLoader) d((Continuation) continuationObj, scope);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }
}
