/*
 * Holds two static P.a_2 values, each pairing a fixed integer key with a content object.
 */
package app.screens;

public abstract class ComparingJobSlots {
    public static final P.a_2 PRIMARY_BUTTON_NAME = new P.a_2(-215241672, PlannerScreenContent.comparingJob, false);
    public static final P.a_2 PROD_URL = new P.a_2(-598856857, ScreenLambdas.urlPlaceholder, false);

}
