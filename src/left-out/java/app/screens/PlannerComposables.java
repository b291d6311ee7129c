/*
 * Holds five static P.a_2 values created once at class load. Each pairs a fixed integer key with a
 * content object from PlannerScreenContent, ScreenLambdas or TopicSpacerLambda, and passes false
 * as the third argument.
 */
package app.screens;

public abstract class PlannerComposables {
    public static final P.a_2 REMIX_HINT_TEXT = new P.a_2(-1271993423, ScreenLambdas.devOpsPlaceholder, false);
    public static final P.a_2 CHANGE_MODE_TEXT = new P.a_2(348633090, PlannerScreenContent.changeAnswersButton, false);
    public static final P.a_2 ASK_TEXT = new P.a_2(644148125, PlannerScreenContent.sketchingPath, false);
    public static final P.a_2 STATE_SPACER = new P.a_2(-1031767436, TopicSpacerLambda.smallSpacer, false);
    public static final P.a_2 TRY_DIFFERENT_TEXT = new P.a_2(1960813168, PlannerScreenContent.tryDifferentGoalButton, false);

}
