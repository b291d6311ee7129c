/*
 * Holds six static P.a_2 instances, each created once when the class initializes from a fixed int
 * key, a lambda field and the flag false. One lambda comes from ScreenLambdas and five come from
 * AccountPreviewLambda.
 */
package app.screens;

public abstract class ColorPresets {
    // Composable lambda singletons, each keyed by its group hash.
    public static final P.a_2 presetA;
    public static final P.a_2 presetB;
    public static final P.a_2 presetC;
    public static final P.a_2 presetD;
    public static final P.a_2 presetE;
    public static final P.a_2 presetF;

    static {
        presetA = new P.a_2(1249434572, ScreenLambdas.searchAccountsHint, false);
        presetB = new P.a_2(-935597789, AccountPreviewLambda.suspendButton, false);
        presetC = new P.a_2(-1680400916, AccountPreviewLambda.reactivateButton, false);
        presetD = new P.a_2(-1754947382, AccountPreviewLambda.forceLogoutButton, false);
        presetE = new P.a_2(-893903297, AccountPreviewLambda.setLimitButton, false);
        presetF = new P.a_2(-1714708671, AccountPreviewLambda.unlimitedButton, false);
    }
}
