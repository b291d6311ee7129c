/*
 * Holds eight static P.a_2 values created once at class load. Each pairs a fixed integer key with
 * a ScreenLambdas or PlannerScreenContent entry and false.
 */
package app.screens;

public abstract class ScreenLambdaCache {
    /**
     * ABSTRACT_MENU_ICON holds askGuideLabel and ABSTRACT_MODIFIER holds menuIcon, so choose a
     * field by the content it wraps, not by its name.
     */
    public static final P.a_2 ABSTRACT_MENU_ICON = new P.a_2(-1516685976, ScreenLambdas.askGuideLabel, false);
    public static final P.a_2 ABSTRACT_INFO_ICON = new P.a_2(411372511, ScreenLambdas.infoIcon, false);
    public static final P.a_2 ABSTRACT_MODIFIER = new P.a_2(-2030085279, ScreenLambdas.menuIcon, false);
    public static final P.a_2 ABSTRACT_PADDING_VALUES = new P.a_2(-891387035, PlannerScreenContent.exitHint, false);
    public static final P.a_2 CONCEPT_PADDING_VALUES = new P.a_2(1147936591, PlannerScreenContent.closeButton, false);
    public static final P.a_2 PLAYER_NAME = new P.a_2(383203465, ScreenLambdas.appBarMenuButton, false);
    public static final P.a_2 BRAIN_NAME = new P.a_2(-426283992, ScreenLambdas.appTitle, false);
    public static final P.a_2 HEALTH_VALUES = new P.a_2(-1235771449, ScreenLambdas.homeContent, false);

}
