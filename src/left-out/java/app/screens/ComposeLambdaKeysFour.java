/*
 * Holds twelve static P.a_2 instances, each wrapping a ScreenSlotLambda, StaticTextContent or
 * ScreenContentLambda2 constant with its own int and false. Each is created once when the class
 * initializes and then shared.
 */
package app.screens;

public abstract class ComposeLambdaKeysFour {
    /**
     * Every field is final and assigned exactly once during class initialization, and touching any
     * one of them runs all the static blocks below.
     */
    public static final P.a_2 nameFieldLabelLambda;

    public static final P.a_2 pageAddressHintLambda;

    public static final P.a_2 urlPrefixLabelLambda;

    public static final P.a_2 linkedInAddressLabelLambda;

    public static final P.a_2 aboutYouLambda;

    public static final P.a_2 makePrimaryButtonLambda;

    public static final P.a_2 addResumeButtonLambda;

    public static final P.a_2 newEmailLambda;

    public static final P.a_2 sendConfirmationButtonLambda;

    public static final P.a_2 currentPasswordLabelLambda;

    public static final P.a_2 newPasswordLabelLambda;

    public static final P.a_2 changePasswordButtonLambda;

    static {
        ScreenSlotLambda nameFieldLabel = ScreenSlotLambda.NameFieldLabel;
        nameFieldLabelLambda = new P.a_2(-1569232418, nameFieldLabel, false);
    }

    static {
        ScreenSlotLambda pageAddressHint = ScreenSlotLambda.PageAddressHint;
        pageAddressHintLambda = new P.a_2(-864978795, pageAddressHint, false);
    }

    static {
        ScreenSlotLambda urlPrefixLabel = ScreenSlotLambda.UrlPrefixLabel;
        urlPrefixLabelLambda = new P.a_2(-1774925532, urlPrefixLabel, false);
    }

    static {
        ScreenSlotLambda linkedInAddressLabel = ScreenSlotLambda.LinkedInAddressLabel;
        linkedInAddressLabelLambda = new P.a_2(607299798, linkedInAddressLabel, false);
    }

    static {
        // StaticTextContent supplies only aboutYou and newEmail here; the other fields wrap
        // ScreenSlotLambda or ScreenContentLambda2 constants.
        StaticTextContent aboutYou = StaticTextContent.ABOUT_YOU;
        aboutYouLambda = new P.a_2(2079578391, aboutYou, false);
    }
    static {
        ScreenContentLambda2 makePrimaryButton = ScreenContentLambda2.makePrimaryButton;
        makePrimaryButtonLambda = new P.a_2(-556642355, makePrimaryButton, false);
    }
    static {

        // This block alone assigns four fields: addResumeButton, newEmail, sendConfirmationButton
        // and currentPasswordLabel. None of them reads another, so splitting the block into one
        // per field would leave every value unchanged.
        ScreenContentLambda2 addResumeButton = ScreenContentLambda2.addResumeButton;
        addResumeButtonLambda = new P.a_2(51247341, addResumeButton, false);

        StaticTextContent newEmail = StaticTextContent.NEW_EMAIL;
        newEmailLambda = new P.a_2(1615108246, newEmail, false);
        ScreenContentLambda2 sendConfirmationButton = ScreenContentLambda2.sendConfirmationButton;
        sendConfirmationButtonLambda = new P.a_2(-2051206162, sendConfirmationButton, false);
        ScreenSlotLambda currentPasswordLabel = ScreenSlotLambda.CurrentPasswordLabel;
        currentPasswordLabelLambda = new P.a_2(-201992819, currentPasswordLabel, false);
    }

    static {
        ScreenSlotLambda newPasswordLabel = ScreenSlotLambda.NewPasswordLabel;
        newPasswordLabelLambda = new P.a_2(1613494670, newPasswordLabel, false);
    }

    static {
        ScreenContentLambda2 changePasswordButton = ScreenContentLambda2.changePasswordButton;
        // Like every other field here, this one gets its own int, and none of the twelve repeats
        // another.
        changePasswordButtonLambda = new P.a_2(-1656956187, changePasswordButton, false);
    }

}
