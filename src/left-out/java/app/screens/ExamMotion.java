/*
 * Holds seven static final P.a_2 values, built once when the class initializes, each from its own
 * fixed int, a static constant and false. fadeIn, scaleOut and expand use ScreenContent members.
 * fadeOut, slideIn, slideOut and scaleIn use ScreenSlotLambda members. The class is abstract with
 * no methods and is used only through these fields.
 */
package app.screens;

public abstract class ExamMotion {
    public static final P.a_2 fadeIn;
    public static final P.a_2 fadeOut;
    public static final P.a_2 slideIn;
    public static final P.a_2 slideOut;
    public static final P.a_2 scaleIn;
    public static final P.a_2 scaleOut;
    public static final P.a_2 expand;

    static {
        ScreenContent signInToKeepButton = ScreenContent.signInToKeepButton;
        fadeIn = new P.a_2(1771429639, signInToKeepButton, false);
        ScreenSlotLambda linkedInHint = ScreenSlotLambda.LinkedInHint;
        fadeOut = new P.a_2(-844697135, linkedInHint, false);
        ScreenSlotLambda linkedInPathHint = ScreenSlotLambda.LinkedInPathHint;
        slideIn = new P.a_2(665324690, linkedInPathHint, false);
        ScreenSlotLambda yourselfHint = ScreenSlotLambda.YourselfHint;
        slideOut = new P.a_2(31183738, yourselfHint, false);
        ScreenSlotLambda studiedHint = ScreenSlotLambda.StudiedHint;
        scaleIn = new P.a_2(-536788485, studiedHint, false);
        ScreenContent skipForNowButton = ScreenContent.skipForNowButton;
        scaleOut = new P.a_2(974867086, skipForNowButton, false);
        ScreenContent usePrimaryResumeButton = ScreenContent.usePrimaryResumeButton;
        expand = new P.a_2(277040305, usePrimaryResumeButton, false);
    }
}
