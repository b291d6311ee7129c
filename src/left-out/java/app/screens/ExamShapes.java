/*
 * Holds two static final P.a_2 values, each built at class initialization from a fixed int, a
 * ScreenContent constant and false.
 */
package app.screens;

public abstract class ExamShapes {
    public static final P.a_2 smallShape;
    public static final P.a_2 largeShape;

    static {
        ScreenContent backButton = ScreenContent.backButton;
        smallShape = new P.a_2(926396067, backButton, false);
        ScreenContent backToLastPartButton = ScreenContent.backToLastPartButton;
        largeShape = new P.a_2(270477991, backToLastPartButton, false);
    }
}
