/*
 * Serves as a coroutine body that asks a ProfileViewModel to load its profile. invoke builds a
 * copy through create and runs invokeSuspend on it once with Unit, which rethrows a failed result
 * and then calls loadProfile directly before returning Unit.
 */
package app.screens;

import app.telmetia.ui.ProfileViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProfileLoadEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileViewModel viewModel;

    public ProfileLoadEffect(ProfileViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The first argument is not used; the copy keeps only the view model and the new
        // continuation.
        return new ProfileLoadEffect(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the result is a failure, it is rethrown here and loadProfile is never reached.
        ResultKt.throwOnFailure(result);
        // loadProfile is called on every run of invokeSuspend, with no flag to skip it.
        this.viewModel.loadProfile();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // invokeSuspend runs on a copy made by create, not this instance.
        ProfileLoadEffect loadEffect = (ProfileLoadEffect) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        loadEffect.invokeSuspend(unit);
        return unit;
    }
}
