package app.screens;

/**
 * Three P.a_2 values are built once at class load. presetA uses AccountPreviewLambda, while
 * presetB and presetC use ScreenLambdas.
 */
public abstract class MotionPresets {
    // Composable lambda singletons, each keyed by its group hash.
    public static final P.a_2 presetA;
    public static final P.a_2 presetB;
    public static final P.a_2 presetC;

    static {
        presetA = new P.a_2(1645543363, AccountPreviewLambda.workingOnIt, false);
        presetB = new P.a_2(-744999576, ScreenLambdas.askOrSearchHint, false);
        presetC = new P.a_2(-1833442932, ScreenLambdas.sendIcon, false);
    }
}
