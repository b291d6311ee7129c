package app.screens;

/**
 * These slots are shared by every screen that reads them and are built once when the class loads.
 */
public abstract class ComposableSlots {
    public static final P.a_2 NAME_PLACEHOLDER = new P.a_2(-1943822648, ScreenLambdas.yourNameLabel, false);
    public static final P.a_2 EMAIL_PLACEHOLDER = new P.a_2(1018940547, ScreenLambdas.emailLabel, false);
    public static final P.a_2 RESEND_TEXT = new P.a_2(1656730611, PlannerScreenContent.resendConfirmationButton, false);
    public static final P.a_2 FORGET_TEXT = new P.a_2(907657772, PlannerScreenContent.forgotPasswordButton, false);
    public static final P.a_2 BACK_TEXT = new P.a_2(602023243, PlannerScreenContent.backToSignInButton, false);
    public static final P.a_2 NEW_PASSWORD_PLACEHOLDER = new P.a_2(1027260764, ScreenLambdas.newPasswordLabel, false);

}
