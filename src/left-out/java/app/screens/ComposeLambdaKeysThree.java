/*
 * Holds six static P.a_2 instances, each wrapping the ScreenContent constant of the same name with
 * its own int and false. They are created once, in textual order, when the class initializes.
 */
package app.screens;

public abstract class ComposeLambdaKeysThree {
    public static final P.a_2 whereToUseItLambda;
    public static final P.a_2 placeholderItemLambda;

    public static final P.a_2 orderHistoryLambda;

    public static final P.a_2 noPurchasesLambda;

    public static final P.a_2 premiumTokenNoteLambda;

    public static final P.a_2 recentPremiumUsesLambda;

    static {
        // Reading the ScreenContent constant initializes that class if needed, so its constants
        // are set before any field here is built.
        ScreenContent whereToUseIt = ScreenContent.whereToUseIt;
        whereToUseItLambda = new P.a_2(903965600, whereToUseIt, false);
    }

    static {
        ScreenContent placeholderItem = ScreenContent.placeholderItem;
        placeholderItemLambda = new P.a_2(1835134823, placeholderItem, false);
    }

    static {
        ScreenContent orderHistory = ScreenContent.orderHistory;
        orderHistoryLambda = new P.a_2(-1296251288, orderHistory, false);
    }

    static {
        ScreenContent noPurchases = ScreenContent.noPurchases;
        noPurchasesLambda = new P.a_2(-1321844741, noPurchases, false);
    }

    static {
        ScreenContent premiumTokenNote = ScreenContent.premiumTokenNote;
        premiumTokenNoteLambda = new P.a_2(1307965186, premiumTokenNote, false);
    }

    static {
        ScreenContent recentPremiumUses = ScreenContent.recentPremiumUses;
        recentPremiumUsesLambda = new P.a_2(-1823420925, recentPremiumUses, false);
    }
}
