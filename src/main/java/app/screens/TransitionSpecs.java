/*
 * Three shared composable lambdas built once at class initialization, wrapping the learning-tracks
 * header, spacer item and certification button blocks from ScreenContentLambda2.Companion under
 * fixed keys.
 */
package app.screens;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class TransitionSpecs {

    public static final ComposableLambdaImpl slideSpec = new ComposableLambdaImpl(165705243, false, ScreenContentLambda2.Companion.getLearningTracksHeader());

    public static final ComposableLambdaImpl fadeSpec = new ComposableLambdaImpl(39954870, false, ScreenContentLambda2.Companion.getSpacerItem());

    public static final ComposableLambdaImpl scaleSpec = new ComposableLambdaImpl(282019460, false, ScreenContentLambda2.Companion.getCertificationButton());
}
