/*
 * Lets a caller re-run the goal intake screen later with only a Composer, because every other
 * argument is held in final fields set once by the constructor.
 */
package app.screens;

import app.telmetia.ui.IntakeViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Re-invokes goalIntakeScreen with the arguments captured at construction, signedIn left to its
 * default. The incoming changed value is only type-checked and never used.
 */
public final class ScreenContentLambda implements Function2 {
    public final boolean showBackButton;
    public final String title;
    public final Function0 onBack;
    public final Function0 onAction;
    public final Function3 onRetry;
    public final IntakeViewModel uiState;
    /**
     * Kept unchanged; invoke ORs in 1 before updateChangedFlags, so 4 becomes 5 and 5 stays 5.
     */
    public final int changedFlags;

    public ScreenContentLambda(boolean showBackButton, String title, Function0 onBack, Function0 onAction, Function3 onRetry, IntakeViewModel uiState, int changedFlags) {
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

        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        Function3 onRetry = this.onRetry;
        IntakeViewModel uiState = this.uiState;
        // false fills the seventh parameter, and 64 follows the updated flags as the last
        // argument; both are the same on every call.
        RoadmapScreensKtKt.goalIntakeScreen(showBackButton, title, onBack, onAction, onRetry, uiState, false, composer, updatedFlags, 64);
        return Unit.INSTANCE;
    }
}
