package app.screens;

import app.telmetia.ui.ProfileViewModel;

public final class ProfileLoadEffect extends Y2.i_2 implements g3.e_2 {
    public final ProfileViewModel viewModel;

    public ProfileLoadEffect(ProfileViewModel viewModel, W2.d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final W2.d_2 d(W2.d_2 continuation, Object value) {
        return new ProfileLoadEffect(this.viewModel, continuation);
    }

    @Override
    public final Object h(Object result) {
        R2.a_2.e(result);
        // loadProfile is called on every run of h, with no flag to skip it.
        this.viewModel.loadProfile();
        return R2.z_2.a;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        r3.v_2 coroutineScope = (r3.v_2) scope;
        // h runs on a copy made by d, not this instance.
        ProfileLoadEffect loadEffect = (ProfileLoadEffect) d((W2.d_2) continuation, coroutineScope);
        R2.z_2 unit = R2.z_2.a;
        loadEffect.h(unit);
        return unit;
    }
}
