/*
 * Holds fourteen composable lambdas, built once when the class initializes and shared by every
 * reader. Each pairs a fixed integer key with a block from ScreenContentLambda2.Companion,
 * DialogButtonContent.Companion or StaticTextContent; by the getters used, the blocks are buttons,
 * text and list items.
 */
package app.screens;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class MotionSpecs {

    /**
     * Every key here differs from the others in this class and from those in TransitionSpecs.
     */
    public static final ComposableLambdaImpl cardSpec = new ComposableLambdaImpl(691665100, false, ScreenContentLambda2.Companion.getRecommendedButton());

    public static final ComposableLambdaImpl listSpec = new ComposableLambdaImpl(-982698965, false, DialogButtonContent.Companion.getBackButton());

    public static final ComposableLambdaImpl dialogSpec = new ComposableLambdaImpl(1686613072, false, DialogButtonContent.Companion.getSkipButton());

    public static final ComposableLambdaImpl sheetSpec = new ComposableLambdaImpl(1017475445, false, DialogButtonContent.Companion.getAnswerButton());

    public static final ComposableLambdaImpl chipSpec = new ComposableLambdaImpl(-948511309, false, DialogButtonContent.Companion.getSkipAnywayButton());

    /**
     * badgeSpec, tooltipSpec, menuSpec and switchSpec wrap StaticTextContent constants directly
     * rather than Companion getters.
     */
    public static final ComposableLambdaImpl badgeSpec = new ComposableLambdaImpl(1530630094, false, StaticTextContent.SKIP_QUESTIONS);

    public static final ComposableLambdaImpl tooltipSpec = new ComposableLambdaImpl(547636717, false, StaticTextContent.ANSWER_WARNING);

    public static final ComposableLambdaImpl menuSpec = new ComposableLambdaImpl(419906437, false, StaticTextContent.CUSTOM_ANSWER);

    /**
     * snackbarSpec and the other DialogButtonContent wrappers read their block through a Companion
     * getter during class initialization, so that companion must be usable by then.
     */
    public static final ComposableLambdaImpl snackbarSpec = new ComposableLambdaImpl(-1944576402, false, DialogButtonContent.Companion.getUseButton());

    public static final ComposableLambdaImpl sliderSpec = new ComposableLambdaImpl(-1610585233, false, ScreenContentLambda2.Companion.getPremiumNoticeButton());

    public static final ComposableLambdaImpl switchSpec = new ComposableLambdaImpl(-1796608795, false, StaticTextContent.DEVOPS_HINT);

    public static final ComposableLambdaImpl tabSpec = new ComposableLambdaImpl(-1551759882, false, ScreenContentLambda2.Companion.getChangeAnswersButton());

    public static final ComposableLambdaImpl toolbarSpec = new ComposableLambdaImpl(-1790272047, false, ScreenContentLambda2.Companion.getRoadmapItem());

    public static final ComposableLambdaImpl dividerSpec = new ComposableLambdaImpl(1658482234, false, DialogButtonContent.Companion.getNoticeItem());
}
