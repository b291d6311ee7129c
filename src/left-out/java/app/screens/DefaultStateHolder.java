package app.screens;

import app.runtime.ComposeUpdater;
import app.runtime.EmptyComposerKey;
import app.runtime.PremiumPlanState;

public abstract class DefaultStateHolder {
    /**
     * One state shared by every reader, starting at null.
     */
    public static final PremiumPlanState defaultState = ComposeUpdater.mutableStateOf(null, EmptyComposerKey.defaultPolicy);
}
