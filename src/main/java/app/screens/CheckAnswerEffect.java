/*
 * Runs as a coroutine body and asks the GoalViewModel to refresh only while the NotesUiState held
 * in flag has no data. invoke builds a fresh copy through create and runs its body at once. The
 * body has no suspension point, so the whole check finishes inside invoke.
 */
package app.screens;

import app.telmetia.ui.GoalViewModel;
import app.telmetia.ui.NotesUiState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;

public final class CheckAnswerEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GoalViewModel state;
    public final MutableState flag;

    public CheckAnswerEffect(GoalViewModel state, MutableState flag, Continuation completion) {
        super(2, completion);
        this.state = state;
        this.flag = flag;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        GoalViewModel state = this.state;
        MutableState flag = this.flag;
        return new CheckAnswerEffect(state, flag, completion);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // flag must hold a NotesUiState, or the cast throws ClassCastException; refresh receives
        // false.
        if (((NotesUiState) flag.getValue()).getData() == null) {
            state.refresh(false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scopeObj, Object continuationObj) {
        CoroutineScope scope = (CoroutineScope) scopeObj;
        CheckAnswerEffect effect = (CheckAnswerEffect) create(scope, (Continuation) continuationObj);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }
}
