package app.screens;

import app.telmetia.ui.GoalViewModel;
import app.telmetia.ui.NotesUiState;
import r3.CoroutineScope;
import W2.Continuation;
import Y2.SuspendLambda;
import g3.Function2;
import H.MutableState;
import R2.ResultKt;
import R2.Unit;

/**
 * Asks for notes only when none are loaded yet, so existing data is kept as it is.
 */
public final class CheckAnswerEffect extends SuspendLambda implements Function2 {
    public final GoalViewModel state;
    public final MutableState flag;

    public CheckAnswerEffect(GoalViewModel state, MutableState flag, Continuation completion) {
        super(2, completion);
        this.state = state;
        this.flag = flag;
    }

    @Override
    public Continuation d(Continuation completion, Object value) {
        GoalViewModel state = this.state;
        MutableState flag = this.flag;
        return new CheckAnswerEffect(state, flag, completion);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // flag must hold a non-null NotesUiState or this throws. refresh is always passed false
        // here.
        if (((NotesUiState) flag.getValue()).data == null) {
            state.refresh(false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scopeObj, Object continuationObj) {
        CoroutineScope scope = (CoroutineScope) scopeObj;
        CheckAnswerEffect effect = (CheckAnswerEffect) d((Continuation) continuationObj, scope);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }
}
