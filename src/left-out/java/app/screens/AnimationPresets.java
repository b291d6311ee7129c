/*
 * Holds eleven static P.a_2 instances, each built once in the static initializer from a fixed int
 * key, a lambda field and the flag false. Two of the lambdas, presetI and presetJ, come from
 * ScreenLambdas and the other nine come from AccountPreviewLambda.
 */
package app.screens;

public abstract class AnimationPresets {
    // Composable lambda singletons, each keyed by its group hash.
    public static final P.a_2 presetA;
    public static final P.a_2 presetB;
    public static final P.a_2 presetC;
    public static final P.a_2 presetD;
    public static final P.a_2 presetE;
    public static final P.a_2 presetF;
    public static final P.a_2 presetG;
    public static final P.a_2 presetH;
    public static final P.a_2 presetI;
    public static final P.a_2 presetJ;
    public static final P.a_2 presetK;

    static {
        // Each lambda field is read while this class initializes, so AccountPreviewLambda and
        // ScreenLambdas must have their fields set by then. Changing an int key makes the instance
        // differ from one built with the old key, even though the lambda is the same.
        presetA = new P.a_2(-2076764922, AccountPreviewLambda.accountOverview, false);
        presetB = new P.a_2(1334802813, AccountPreviewLambda.quickStep, false);
        presetC = new P.a_2(116740601, AccountPreviewLambda.signOutText, false);
        presetD = new P.a_2(407089858, AccountPreviewLambda.premium, false);
        presetE = new P.a_2(1417025196, AccountPreviewLambda.adminSection, false);
        presetF = new P.a_2(1530595665, AccountPreviewLambda.deleteAccountText, false);
        presetG = new P.a_2(1609383800, AccountPreviewLambda.deleteText, false);
        presetH = new P.a_2(580211962, AccountPreviewLambda.cancelText, false);
        presetI = new P.a_2(1012881215, ScreenLambdas.deleteAccountTitle, false);
        presetJ = new P.a_2(-1649188352, ScreenLambdas.deleteAccountText, false);
        presetK = new P.a_2(-1653203941, AccountPreviewLambda.signOutButton, false);
    }
}
