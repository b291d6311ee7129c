package app.screens;

import app.composable.ComposableLambda;

/**
 * Static wrappers built once at class initialization, so every read returns the same instance. The
 * wrapped lambda fields are read at that moment and must already be set.
 */
public abstract class ComposableSlotHolder {
    public static final ComposableLambda composableSlot1 = new ComposableLambda(-1797625154, ScreenLambdas.visionLabel, false);

    public static final ComposableLambda composableSlot2 = new ComposableLambda(99144254, SectionContent.StartOverButton, false);

    public static final ComposableLambda composableSlot3 = new ComposableLambda(1931237744, SectionContent.SkipButton, false);

    public static final ComposableLambda composableSlot4 = new ComposableLambda(671817083, SectionContent.AnswerThemButton, false);

    public static final ComposableLambda composableSlot5 = new ComposableLambda(-245453955, SectionContent.SkipAnywayButton, false);

    public static final ComposableLambda composableSlot6 = new ComposableLambda(-1411482878, ScreenLambdas.skipQuestionsTitle, false);

    public static final ComposableLambda composableSlot7 = new ComposableLambda(-1870118397, ScreenLambdas.recommendationsNote, false);
}
