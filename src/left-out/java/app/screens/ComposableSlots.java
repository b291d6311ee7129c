/*
 * Holds 28 public static final wrapper instances: six P.a_2 fields, then 22 ComposableLambda
 * fields. Each constructor gets an integer that no other field uses, a lambda field read from
 * ScreenLambdas, PlannerScreenContent, AccountPreviewLambda or SectionContent, and false. The
 * fields are assigned in source order, so moving one changes the point at which its source class
 * is first read.
 */
package app.screens;

import app.composable.ComposableLambda;

/**
 * These slots are shared by every screen that reads them and are built once when the class loads.
 */
public abstract class ComposableSlots {
    /**
     * All six P.a_2 fields read ScreenLambdas or PlannerScreenContent, so both classes are
     * initialized, if not already, before any ComposableLambda field below is built.
     */
    public static final P.a_2 NAME_PLACEHOLDER = new P.a_2(-1943822648, ScreenLambdas.yourNameLabel, false);
    public static final P.a_2 EMAIL_PLACEHOLDER = new P.a_2(1018940547, ScreenLambdas.emailLabel, false);
    /**
     * These three fields are the only ones that read PlannerScreenContent.
     */
    public static final P.a_2 RESEND_TEXT = new P.a_2(1656730611, PlannerScreenContent.resendConfirmationButton, false);
    public static final P.a_2 FORGET_TEXT = new P.a_2(907657772, PlannerScreenContent.forgotPasswordButton, false);
    public static final P.a_2 BACK_TEXT = new P.a_2(602023243, PlannerScreenContent.backToSignInButton, false);
    public static final P.a_2 NEW_PASSWORD_PLACEHOLDER = new P.a_2(1027260764, ScreenLambdas.newPasswordLabel, false);

    /**
     * Each wrapped lambda field is read while this class initializes. If its owning class is
     * itself still initializing, the wrapper keeps whatever value the field holds at that moment.
     */
    public static final ComposableLambda composableSlot01 = new ComposableLambda(-259946095, AccountPreviewLambda.signInButton, false);

    /**
     * Slot 02 is the only one of the first three that reads ScreenLambdas; slots 01 and 03 read
     * AccountPreviewLambda.
     */
    public static final ComposableLambda composableSlot02 = new ComposableLambda(585669124, ScreenLambdas.pasteResumeHint, false);

    public static final ComposableLambda composableSlot03 = new ComposableLambda(-1661526976, AccountPreviewLambda.blankButton, false);

    /**
     * Slots 04 to 08 read only SectionContent, so this initializer first reads that class at slot
     * 04.
     */
    public static final ComposableLambda composableSlot04 = new ComposableLambda(-1050319695, SectionContent.ProfileResumeButton, false);

    public static final ComposableLambda composableSlot05 = new ComposableLambda(-1310086708, SectionContent.YourResumesHeader, false);

    public static final ComposableLambda composableSlot06 = new ComposableLambda(-1364502472, SectionContent.DeleteButton, false);

    public static final ComposableLambda composableSlot07 = new ComposableLambda(-1789512345, SectionContent.AllResumesButton, false);

    public static final ComposableLambda composableSlot08 = new ComposableLambda(-687679832, SectionContent.RefreshPreviewButton, false);

    /**
     * Slot 09 is the last field that reads ScreenLambdas; from slot 10 on, every field reads
     * AccountPreviewLambda.
     */
    public static final ComposableLambda composableSlot09 = new ComposableLambda(1359154769, ScreenLambdas.resumeNameLabel, false);

    /**
     * Slots 10 to 16 wrap the save, share, copy and open buttons. Slots 17 to 22 pair remove texts
     * with add buttons.
     */
    public static final ComposableLambda composableSlot10 = new ComposableLambda(1073397324, AccountPreviewLambda.saveButton, false);

    public static final ComposableLambda composableSlot11 = new ComposableLambda(1361463758, AccountPreviewLambda.sharePdfButton, false);

    public static final ComposableLambda composableSlot12 = new ComposableLambda(83138565, AccountPreviewLambda.shareWordButton, false);

    public static final ComposableLambda composableSlot13 = new ComposableLambda(1665490630, AccountPreviewLambda.getShareLinkButton, false);

    public static final ComposableLambda composableSlot14 = new ComposableLambda(1869425404, AccountPreviewLambda.shareLinkButton, false);

    public static final ComposableLambda composableSlot15 = new ComposableLambda(1182225722, AccountPreviewLambda.copyLinkButton, false);

    public static final ComposableLambda composableSlot16 = new ComposableLambda(-1294658269, AccountPreviewLambda.openButton, false);

    public static final ComposableLambda composableSlot17 = new ComposableLambda(19418722, AccountPreviewLambda.removeRoleText, false);

    public static final ComposableLambda composableSlot18 = new ComposableLambda(-328322388, AccountPreviewLambda.addExperienceButton, false);

    public static final ComposableLambda composableSlot19 = new ComposableLambda(1187678591, AccountPreviewLambda.removeText, false);

    public static final ComposableLambda composableSlot20 = new ComposableLambda(835258797, AccountPreviewLambda.addEducationButton, false);

    public static final ComposableLambda composableSlot21 = new ComposableLambda(1564078000, AccountPreviewLambda.removeEntryText, false);

    public static final ComposableLambda composableSlot22 = new ComposableLambda(-1132546129, AccountPreviewLambda.addProjectButton, false);
}
