/*
 * Coroutine body that marks the account type as Account in the given state, but only when
 * TokenHolder currently holds a non-null token; with no token the state is left unchanged. invoke
 * builds a fresh copy bound to the passed continuation and runs its body at once, returning Unit.
 */
package app.screens;

import app.continuation.Continuation;
import app.core.ResultKt;
import app.core.Unit;
import app.coroutine.CoroutineScope;
import app.functions.Function2;
import app.runtime.CompositionLocal;
import app.runtime.MutableState;
import app.suspend.SuspendLambda;

public final class AccountTypeSetter extends SuspendLambda implements Function2 {
    public AccountTypeSetter(MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.loading = mutableState;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Each run needs its own instance tied to the new continuation, so the captured state is
        // handed to a new copy.
        return new AccountTypeSetter(this.loading, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (TokenHolder.getToken() != null) {
            AccountType accountType = AccountType.Account;
            CompositionLocal appLocal = MainScreen.appLocal;
            this.loading.setValue(accountType);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AccountTypeSetter accountTypeSetter = (AccountTypeSetter) create((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point, so calling it directly finishes all the work before
        // invoke returns.
        accountTypeSetter.invokeSuspend(unit);
        return unit;
    }

    public final MutableState loading;
}
