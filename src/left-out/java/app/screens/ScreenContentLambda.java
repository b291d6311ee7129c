package app.screens;

import app.telmetia.ui.IntakeViewModel;
import g3.Function0;
import g3.Function2;
import H.Composer;
import R2.Unit;

/**
 * Re-invokes goalIntakeScreen with the arguments captured at construction. The incoming changed
 * value is only type-checked and never used.
 */
public final class ScreenContentLambda implements Function2 {
    public final boolean showBackButton;
    public final String title;
    public final Function0 onBack;
    public final Function0 onAction;
    public final g3.f_2 onRetry;
    public final IntakeViewModel uiState;
    public final int changedFlags;

    public ScreenContentLambda(boolean showBackButton, String title, Function0 onBack, Function0 onAction, g3.f_2 onRetry, IntakeViewModel uiState, int changedFlags) {
        this.showBackButton = showBackButton;
        this.title = title;
        this.onBack = onBack;
        this.onAction = onAction;
        this.onRetry = onRetry;
        this.uiState = uiState;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();

        // The stored flags always get bit 1 set first. The caller's second argument has no effect
        // on them.
        int updatedFlags = H.d_2.updateChangedFlags(changedFlags | 1);
        g3.f_2 onRetry = this.onRetry;
        IntakeViewModel uiState = this.uiState;
        RoadmapScreensKt.goalIntakeScreen(showBackButton, title, onBack, onAction, onRetry, uiState, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
