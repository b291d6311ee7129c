/*
 * Holds three static final P.a_2 values built at class initialization from a fixed int, a constant
 * and false. headlineStyle draws on ScreenSlotLambda; bodyStyle and captionStyle draw on
 * ScreenContent.
 */
package app.screens;

public abstract class ExamTypography {
    public static final P.a_2 headlineStyle;
    public static final P.a_2 bodyStyle;
    public static final P.a_2 captionStyle;

    static {
        ScreenSlotLambda searchNotesHint = ScreenSlotLambda.SearchNotesHint;
        headlineStyle = new P.a_2(190634914, searchNotesHint, false);
        ScreenContent noNotesMatch = ScreenContent.noNotesMatch;
        bodyStyle = new P.a_2(1427360855, noNotesMatch, false);
        ScreenContent loadingText = ScreenContent.loadingText;
        captionStyle = new P.a_2(1902127459, loadingText, false);
    }
}
