/*
 * Holds sixteen static P.a_2 instances, each built once from a ScreenContent or ScreenSlotLambda
 * constant, an int and false. Every reader of a field gets that same object. The static blocks run
 * in textual order when the class is first initialized, and no instance is ever made because the
 * class is abstract.
 */
package app.screens;

// Composable singleton lambdas; the numbered ones follow declaration order.
public abstract class ComposeLambdaKeys {
    public static final P.a_2 offlineLambda;
    public static final P.a_2 learnCardLambda;
    /**
     * userScreenObject and careerScreenLambda wrap ScreenContent.uiScreen and
     * ScreenContent.screen, so search by the constant rather than by the field name when tracing a
     * slot.
     */
    public static final P.a_2 userScreenObject;
    public static final P.a_2 careerScreenLambda;
    public static final P.a_2 lambda5;
    public static final P.a_2 lambda6;
    public static final P.a_2 lambda7;
    public static final P.a_2 lambda8;
    public static final P.a_2 lambda9;
    public static final P.a_2 lambda10;
    public static final P.a_2 lambda11;
    public static final P.a_2 lambda12;
    public static final P.a_2 lambda13;
    public static final P.a_2 lambda14;
    public static final P.a_2 lambda15;
    public static final P.a_2 lambda16;

    static {
        // Reading the constant first initializes ScreenContent if it has not been initialized yet,
        // so the wrapped object exists before the P.a_2 is built.
        ScreenContent offline = ScreenContent.offline;
        // Each of the sixteen fields passes a different int here; when adding a field, check the
        // new value against those already present.
        offlineLambda = new P.a_2(664550112, offline, false);
    }

    static {
        ScreenSlotLambda learnCard = ScreenSlotLambda.LearnCard;
        learnCardLambda = new P.a_2(78999018, learnCard, false);
    }

    static {
        ScreenContent uiScreen = ScreenContent.uiScreen;
        userScreenObject = new P.a_2(-913425961, uiScreen, false);
    }

    static {
        ScreenContent screen = ScreenContent.screen;
        careerScreenLambda = new P.a_2(-1829959147, screen, false);
    }

    static {
        ScreenSlotLambda slot5 = ScreenSlotLambda.KeysLambda5;
        lambda5 = new P.a_2(748785697, slot5, false);
    }

    static {
        ScreenSlotLambda slot6 = ScreenSlotLambda.KeysLambda6;
        lambda6 = new P.a_2(925113954, slot6, false);
    }

    static {
        ScreenSlotLambda slot7 = ScreenSlotLambda.KeysLambda7;
        lambda7 = new P.a_2(1875751065, slot7, false);
    }

    static {
        ScreenSlotLambda slot8 = ScreenSlotLambda.KeysLambda8;
        lambda8 = new P.a_2(467540314, slot8, false);
    }

    static {
        ScreenSlotLambda slot9 = ScreenSlotLambda.KeysLambda9;
        lambda9 = new P.a_2(-940670437, slot9, false);
    }

    static {
        ScreenSlotLambda slot10 = ScreenSlotLambda.KeysLambda10;
        lambda10 = new P.a_2(1946086108, slot10, false);
    }

    static {
        ScreenSlotLambda slot11 = ScreenSlotLambda.KeysLambda11;
        lambda11 = new P.a_2(537875357, slot11, false);
    }

    static {
        // Numbers 12, 15 and 16 wrap ScreenContent constants, while the other numbered slots wrap
        // ScreenSlotLambda constants, so the source enum is not implied by the number.
        ScreenContent content12 = ScreenContent.keysLambda12;
        lambda12 = new P.a_2(-1468090446, content12, false);
    }

    static {
        ScreenSlotLambda slot13 = ScreenSlotLambda.KeysLambda13;
        lambda13 = new P.a_2(1891176469, slot13, false);
    }

    static {
        ScreenSlotLambda slot14 = ScreenSlotLambda.KeysLambda14;
        lambda14 = new P.a_2(-847819650, slot14, false);
    }

    static {
        ScreenContent content15 = ScreenContent.keysLambda15;
        lambda15 = new P.a_2(-1603428557, content15, false);
    }

    static {
        ScreenContent content16 = ScreenContent.keysLambda16;
        lambda16 = new P.a_2(78031525, content16, false);
    }
}
