/*
 * Holds four static P.a_2 instances, each built once at class initialization with its own int and
 * false. valueHint and queryHint wrap ScreenSlotLambda constants, and checkButton and runButton
 * wrap ScreenContent constants.
 */
package app.screens;

public abstract class ComposeLambdaKeysTwo {
    public static final P.a_2 valueHintLambda;

    public static final P.a_2 checkButtonLambda;

    public static final P.a_2 queryHintLambda;

    public static final P.a_2 runButtonLambda;

    static {
        ScreenSlotLambda valueHint = ScreenSlotLambda.ValueHint;
        valueHintLambda = new P.a_2(1428478488, valueHint, false);
    }

    static {
        ScreenContent checkButton = ScreenContent.checkButton;
        checkButtonLambda = new P.a_2(1318745921, checkButton, false);
    }

    static {
        ScreenSlotLambda queryHint = ScreenSlotLambda.QueryHint;
        queryHintLambda = new P.a_2(435687972, queryHint, false);
    }

    static {
        ScreenContent runButton = ScreenContent.runButton;
        runButtonLambda = new P.a_2(-1703646934, runButton, false);
    }
}
