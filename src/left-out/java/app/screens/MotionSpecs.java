package app.screens;

public abstract class MotionSpecs {

    /**
     * Built once at class load. Each constant pairs a fixed integer, including negative ones, with
     * a content lambda from ScreenContentLambda2, DialogButtonContent or StaticTextContent. All
     * pass false.
     */
    public static final P.a_2 cardSpec = new P.a_2(691665100, ScreenContentLambda2.recommendedButton, false);

    /**
     * Lambdas from different classes share this one table, so moving a lambda between classes does
     * not change these entries.
     */
    public static final P.a_2 listSpec = new P.a_2(-982698965, DialogButtonContent.backButton, false);

    public static final P.a_2 dialogSpec = new P.a_2(1686613072, DialogButtonContent.skipButton, false);

    public static final P.a_2 sheetSpec = new P.a_2(1017475445, DialogButtonContent.answerButton, false);

    public static final P.a_2 chipSpec = new P.a_2(-948511309, DialogButtonContent.skipAnywayButton, false);

    public static final P.a_2 badgeSpec = new P.a_2(1530630094, StaticTextContent.SKIP_QUESTIONS, false);

    public static final P.a_2 tooltipSpec = new P.a_2(547636717, StaticTextContent.ANSWER_WARNING, false);

    public static final P.a_2 menuSpec = new P.a_2(419906437, StaticTextContent.CUSTOM_ANSWER, false);

    public static final P.a_2 snackbarSpec = new P.a_2(-1944576402, DialogButtonContent.useButton, false);

    public static final P.a_2 sliderSpec = new P.a_2(-1610585233, ScreenContentLambda2.premiumNoticeButton, false);

    public static final P.a_2 switchSpec = new P.a_2(-1796608795, StaticTextContent.DEVOPS_HINT, false);

    public static final P.a_2 tabSpec = new P.a_2(-1551759882, ScreenContentLambda2.changeAnswersButton, false);

    public static final P.a_2 toolbarSpec = new P.a_2(-1790272047, ScreenContentLambda2.roadmapItem, false);

    public static final P.a_2 dividerSpec = new P.a_2(1658482234, DialogButtonContent.noticeItem, false);
}
