/*
 * Defines nineteen static final P.a_2 values, each built once in the static initializer from a
 * fixed int, a static constant of RoadmapBlocks, ScreenContent or ScreenSlotLambda, and false. No
 * value depends on another, so the order inside the block only needs each local to be read before
 * the constructor call that uses it. The class is abstract and has no methods, so code reaches it
 * only through these static fields. The initializer runs the first time any field is touched, and
 * it also reads the referenced constants of those three classes at that point.
 */
package app.screens;

public abstract class ExamColors {
    public static final P.a_2 colorPrimary;
    public static final P.a_2 colorSecondary;
    public static final P.a_2 colorSurface;
    public static final P.a_2 colorBackground;
    public static final P.a_2 colorError;

    public static final P.a_2 colorOnPrimary;
    public static final P.a_2 colorOnSecondary;
    public static final P.a_2 colorOnSurface;
    public static final P.a_2 colorOnBackground;
    public static final P.a_2 colorOnError;

    public static final P.a_2 colorOutline;
    public static final P.a_2 colorDivider;
    public static final P.a_2 colorHighlight;
    public static final P.a_2 colorMuted;

    public static final P.a_2 colorWarning;
    public static final P.a_2 colorSuccess;
    public static final P.a_2 colorInfo;
    public static final P.a_2 colorAccent;
    public static final P.a_2 colorDisabled;

    static {
        // Every field is final, so Java requires each to be assigned exactly once in this block; a
        // new field needs its own assignment here or the class will not compile. Eight values draw
        // on RoadmapBlocks, nine on ScreenContent, and two, colorOnSurface and colorAccent, on
        // ScreenSlotLambda.
        RoadmapBlocks roadmapHeader = RoadmapBlocks.ROADMAP_HEADER;
        // Every int here differs from the others, and every call passes false third.
        colorPrimary = new P.a_2(706351660, roadmapHeader, false);
        ScreenContent careerAdvisorCard = ScreenContent.careerAdvisorCard;
        colorSecondary = new P.a_2(715350038, careerAdvisorCard, false);
        ScreenContent newJobCard = ScreenContent.newJobCard;
        colorSurface = new P.a_2(249918911, newJobCard, false);
        ScreenContent learningNotesCard = ScreenContent.learningNotesCard;
        colorBackground = new P.a_2(1451060254, learningNotesCard, false);
        ScreenContent portfolioCard = ScreenContent.portfolioCard;
        colorError = new P.a_2(-1642765699, portfolioCard, false);
        ScreenContent careerRoadmaps = ScreenContent.careerRoadmaps;
        colorOnPrimary = new P.a_2(-7171340, careerRoadmaps, false);
        ScreenContent whyRoadmap = ScreenContent.whyRoadmap;
        colorOnSecondary = new P.a_2(-2113851116, whyRoadmap, false);
        ScreenSlotLambda juniorRoleHint = ScreenSlotLambda.JuniorRoleHint;
        colorOnSurface = new P.a_2(502998456, juniorRoleHint, false);
        ScreenContent roadmapComplete = ScreenContent.roadmapComplete;
        colorOnBackground = new P.a_2(-816259828, roadmapComplete, false);
        RoadmapBlocks loadingItem = RoadmapBlocks.LOADING_ITEM;
        colorOnError = new P.a_2(-896530715, loadingItem, false);
        RoadmapBlocks preparingModuleCard = RoadmapBlocks.PREPARING_MODULE_CARD;
        colorOutline = new P.a_2(895018539, preparingModuleCard, false);
        RoadmapBlocks progressItem = RoadmapBlocks.PROGRESS_ITEM;
        colorDivider = new P.a_2(814747652, progressItem, false);
        RoadmapBlocks practiceLabel = RoadmapBlocks.PRACTICE_LABEL;
        colorHighlight = new P.a_2(36707916, practiceLabel, false);
        RoadmapBlocks askMentorButton = RoadmapBlocks.ASK_MENTOR_BUTTON;
        colorMuted = new P.a_2(1322089561, askMentorButton, false);
        RoadmapBlocks checkpointItem = RoadmapBlocks.CHECKPOINT_ITEM;
        colorWarning = new P.a_2(-448237333, checkpointItem, false);
        RoadmapBlocks continueButton = RoadmapBlocks.CONTINUE_BUTTON;
        colorSuccess = new P.a_2(1627239489, continueButton, false);
        ScreenContent thinking = ScreenContent.thinking;
        colorInfo = new P.a_2(-2081912175, thinking, false);
        ScreenSlotLambda moduleQuestionHint = ScreenSlotLambda.ModuleQuestionHint;
        colorAccent = new P.a_2(-465417687, moduleQuestionHint, false);
        ScreenContent sendButton = ScreenContent.sendButton;
        colorDisabled = new P.a_2(-1380134509, sendButton, false);
    }
}
