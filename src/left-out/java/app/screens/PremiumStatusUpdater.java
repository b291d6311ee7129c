/*
 * Coroutine body that acts only when Entitlements reports at least one entry. In that case, a
 * premium caller sets the account type state to Premium, and a non-premium caller sets the balance
 * flag through MainScreen.setFlag. With zero entitlements neither state changes. invoke makes a
 * fresh copy bound to the passed continuation and runs it at once.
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

public final class PremiumStatusUpdater extends SuspendLambda implements Function2 {
    public PremiumStatusUpdater(boolean z, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.isPremium = z;
        this.loading = mutableState;
        this.balance = mutableState2;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new PremiumStatusUpdater(this.isPremium, this.loading, this.balance, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A count of 0 skips both branches, so neither state is written.
        if (Entitlements.instance.count() > 0) {
            if (this.isPremium) {
                AccountType accountType = AccountType.Premium;
                CompositionLocal appLocal = MainScreen.appLocal;
                this.loading.setValue(accountType);
            } else {
                // Only the non-premium path reaches here; it raises the balance flag and leaves
                // the account type unchanged.
                MainScreen.setFlag(this.balance, true);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call gets its own copy, and the body runs fully before invoke returns Unit.
        PremiumStatusUpdater premiumStatusUpdater = (PremiumStatusUpdater) create((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        premiumStatusUpdater.invokeSuspend(unit);
        return unit;
    }

    /**
     * Decides which of the two states is written once entitlements exist.
     */
    public final boolean isPremium;

    public final MutableState loading;

    public final MutableState balance;
}
