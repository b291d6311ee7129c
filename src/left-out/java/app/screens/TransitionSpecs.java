package app.screens;

/**
 * Built once at class load. Each pairs a fixed integer with a ScreenContentLambda2 member.
 */
public abstract class TransitionSpecs {

    public static final P.a_2 slideSpec = new P.a_2(165705243, ScreenContentLambda2.learningTracksHeader, false);

    public static final P.a_2 fadeSpec = new P.a_2(39954870, ScreenContentLambda2.spacerItem, false);

    public static final P.a_2 scaleSpec = new P.a_2(282019460, ScreenContentLambda2.certificationButton, false);
}
