/*
 * Holds one composable lambda over SkipButtonContent, created once when the class loads and then
 * shared.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableHolder {
    public static final ComposableLambdaImpl cachedLambda = new ComposableLambdaImpl(-1779209225, false, SkipButtonContent.INSTANCE);
}
