/*
 * Holds eighteen static P.a_2 values created once at class load, each pairing a fixed integer key
 * with a content object and false. Fifteen wrap PlannerScreenContent entries, one wraps a
 * ScreenLambdas entry, and two wrap RoadmapBlocks entries.
 */
package app.screens;

public abstract class ScreenComposables {
    public static final P.a_2 ALTERNATE_HINT_TEXT = new P.a_2(1332564045, ScreenLambdas.devOpsPlaceholderAlt, false);
    public static final P.a_2 ADDITIONALLY_TEXT = new P.a_2(1774402105, PlannerScreenContent.planAnotherPathButton, false);
    public static final P.a_2 ALTERNATE_NEXT_TEXT = new P.a_2(1228035946, PlannerScreenContent.emptyStateHint, false);
    public static final P.a_2 WHO_THIS_FOR_TITLE = new P.a_2(-2115099511, PlannerScreenContent.whoItIsFor, false);
    /**
     * CMD_SPACER holds audienceList, so pick a field by the content it wraps, not by its name.
     */
    public static final P.a_2 CMD_SPACER = new P.a_2(1025286287, PlannerScreenContent.audienceList, false);
    /**
     * CELL_LABEL holds illustrationThree, while ILLUSTRATED_THREE_TEXT below holds illustrationOne
     * and DOC_TEXT holds illustrationTwo.
     */
    public static final P.a_2 CELL_LABEL = new P.a_2(-1163267672, PlannerScreenContent.illustrationThree, false);
    public static final P.a_2 HEADER_TEXT = new P.a_2(-211435833, PlannerScreenContent.howToStart, false);
    /**
     * ESTIMATED_CONVERT and CODE_ITEM are the two values that hold RoadmapBlocks entries rather
     * than planner or lambda content.
     */
    public static final P.a_2 ESTIMATED_CONVERT = new P.a_2(-1366017331, RoadmapBlocks.ONBOARDING_STEPS, false);
    public static final P.a_2 CODE_ITEM = new P.a_2(740396006, RoadmapBlocks.SPACER_ITEM, false);
    public static final P.a_2 WHAT_YOU_GET_TITLE = new P.a_2(1692227845, PlannerScreenContent.whatYouGet, false);
    public static final P.a_2 WHY_TITLE = new P.a_2(-699075773, PlannerScreenContent.whatMakesItDifferent, false);
    public static final P.a_2 PUSH_DOWN_CONTENT = new P.a_2(862258498, PlannerScreenContent.featureList, false);
    public static final P.a_2 ILLUSTRATED_THREE_TEXT = new P.a_2(1736562505, PlannerScreenContent.illustrationOne, false);
    public static final P.a_2 DON_T_HAVE_SOMETHING = new P.a_2(-1606572952, PlannerScreenContent.knowRoleAlready, false);
    public static final P.a_2 CHOOSE_PATH_TITLE = new P.a_2(-398249420, PlannerScreenContent.whatWouldYouLikeToDo, false);
    public static final P.a_2 DOC_TEXT = new P.a_2(47287891, PlannerScreenContent.illustrationTwo, false);
    public static final P.a_2 EMPTY_TEXT = new P.a_2(987433351, PlannerScreenContent.noRoadmapYet, false);
    public static final P.a_2 CLEAR_TEXT = new P.a_2(1788394156, PlannerScreenContent.pasteSummaryButton, false);

}
