/*
 * Holds seven shared composable lambdas, created once when the class is first initialised and
 * reused by every screen that refers to them. Each one wraps a label or note body taken from
 * ScreenLambdas or SectionContent.
 */
package app.screens;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSlotHolder {
    /**
     * The false argument marks the lambda as untracked; the integer key is passed through as
     * given.
     */
    public static final ComposableLambdaImpl composableSlot1 = new ComposableLambdaImpl(-1797625154, false, ScreenLambdas.Companion.getVisionLabel());

    public static final ComposableLambdaImpl composableSlot2 = new ComposableLambdaImpl(99144254, false, SectionContent.startOverLabel);

    public static final ComposableLambdaImpl composableSlot3 = new ComposableLambdaImpl(1931237744, false, SectionContent.skipLabel);

    public static final ComposableLambdaImpl composableSlot4 = new ComposableLambdaImpl(671817083, false, SectionContent.answerThemLabel);

    public static final ComposableLambdaImpl composableSlot5 = new ComposableLambdaImpl(-245453955, false, SectionContent.skipAnywayLabel);

    public static final ComposableLambdaImpl composableSlot6 = new ComposableLambdaImpl(-1411482878, false, ScreenLambdas.Companion.getSkipQuestionsTitle());

    public static final ComposableLambdaImpl composableSlot7 = new ComposableLambdaImpl(-1870118397, false, ScreenLambdas.Companion.getRecommendationsNote());
}
