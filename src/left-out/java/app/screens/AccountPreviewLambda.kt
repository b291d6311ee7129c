/*
 * Supplies fixed pieces of screen content for account, sharing and resume-editing screens as
 * reusable function objects. Each companion instance wraps an integer kind. invoke switches on
 * that kind and passes hard-coded strings to E.f3_2.b, or in one case to StepProgress; some
 * branches also pass a style or colour read from the composer. The instances hold no mutable
 * state, so one shared value can be passed wherever a Function3 of this shape is expected, and the
 * scope argument is never read.
 */
package app.screens

/**
 * kind is fixed at construction and selects one when branch: values 0 to 28 each have their own
 * branch, and 29 or any other value falls into the else branch.
 */
class AccountPreviewLambda (private val kind: Int) : Function3<Any, H.p_2, Int, Unit> {

    /**
     * Thirty shared instances with kinds 0 through 29 in order. A new piece needs a constant here
     * with an unused kind and a matching branch above the else, or it will render the else
     * content.
     */
    companion object {
        val accountOverview = AccountPreviewLambda(0)
        val signOutButton = AccountPreviewLambda(1)
        val quickStep = AccountPreviewLambda(2)
        val signOutText = AccountPreviewLambda(3)
        val premium = AccountPreviewLambda(4)
        val adminSection = AccountPreviewLambda(5)
        val deleteAccountText = AccountPreviewLambda(6)
        val deleteText = AccountPreviewLambda(7)
        val cancelText = AccountPreviewLambda(8)
        val suspendButton = AccountPreviewLambda(9)
        val reactivateButton = AccountPreviewLambda(10)
        val forceLogoutButton = AccountPreviewLambda(11)
        val setLimitButton = AccountPreviewLambda(12)
        val unlimitedButton = AccountPreviewLambda(13)
        val workingOnIt = AccountPreviewLambda(14)
        val signInButton = AccountPreviewLambda(15)
        val saveButton = AccountPreviewLambda(16)
        val sharePdfButton = AccountPreviewLambda(17)
        val shareWordButton = AccountPreviewLambda(18)
        val getShareLinkButton = AccountPreviewLambda(19)
        val shareLinkButton = AccountPreviewLambda(20)
        val copyLinkButton = AccountPreviewLambda(21)
        val openButton = AccountPreviewLambda(22)
        val removeRoleText = AccountPreviewLambda(23)
        val addExperienceButton = AccountPreviewLambda(24)
        val removeText = AccountPreviewLambda(25)
        val addEducationButton = AccountPreviewLambda(26)
        val removeEntryText = AccountPreviewLambda(27)
        val addProjectButton = AccountPreviewLambda(28)
        val blankButton = AccountPreviewLambda(29)
    }

    /**
     * The result comes only from calls made on or with the composer, since every branch returns
     * Unit.
     */
    override fun invoke(scope: Any, composer: H.p_2, changed: Int) {
        // Nothing changed since the last composition: skip this group
        if ((changed and 0x11) == 16 && composer.x()) {
            composer.L()
            return
        }
        // The trailing integers in each call change with which optional arguments are set. Text
        // alone uses 6, 0, 131070; a colour as third argument gives 131066; a style gives 65534;
        // both give 65530; kind 4's sixth argument gives 196614 and 131038. Change them together
        // with the arguments.
        when (kind) {
            0 -> {
                // The headline uses style .h. The four lines after it each read .k afresh inside
                // the loop and pass 0 rather than 6 as the first trailing integer.
                E.f3_2.b("Everything in one account", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, (composer.k(E.m3_2.a) as E.l3_2).h, composer, 6, 0, 65534)
                for (line in listOf("Save jobs and come back to them", "Score and tailor your resume",
                    "Practise mock interviews", "Build a roadmap around your goal")) {
                    // This cast, like every cast to E.l3_2 or E.c0_2 in this method, throws
                    // ClassCastException if composer.k returns another type.
                    val style = (composer.k(E.m3_2.a) as E.l3_2).k
                    E.f3_2.b(line, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                        composer, 0, 0, 65534)
                }
            }
            // Kinds 1 and 3 make identical calls, so either instance gives the same result.
            1 -> E.f3_2.b("Sign out", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070)
            2 -> {
                val titleStyle = (composer.k(E.m3_2.a) as E.l3_2).h
                E.f3_2.b("One quick step", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, titleStyle, composer, 6, 0, 65534)
                E.f3_2.b("Please accept our Terms and Privacy Policy. We use your account for sign-in, fair-use limits and abuse prevention.",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.k(E.m3_2.a) as E.l3_2).k, composer, 6, 0, 65534)
            }
            3 -> E.f3_2.b("Sign out", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070)
            // Only this branch fills the sixth argument, with G0.k_2.j.
            4 -> E.f3_2.b("Premium, purchases and what is left", null, 0L, 0L, null, G0.k_2.j, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131038)
            5 -> {
                // The title uses style .i, then the subtitle uses style .l and takes the .s field
                // of the E.c0_2 lookup as its third argument.
                val titleStyle = (composer.k(E.m3_2.a) as E.l3_2).i
                E.f3_2.b("Admin", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    titleStyle, composer, 6, 0, 65534)
                val bodyStyle = (composer.k(E.m3_2.a) as E.l3_2).l
                E.f3_2.b("Analytics and account controls", null, (composer.k(E.e0_2.a) as E.c0_2).s, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 6, 0, 65530)
            }
            // Kinds 6, 7, 23, 25 and 27 pass the .w field of the E.c0_2 lookup as the third
            // argument, unlike the other single-string branches.
            6 -> E.f3_2.b("Delete my account and data", null, (composer.k(E.e0_2.a) as E.c0_2).w, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            7 -> E.f3_2.b("Delete", null, (composer.k(E.e0_2.a) as E.c0_2).w, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            8 -> E.f3_2.b("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070)
            // Kinds 9 through 13 differ only in their string.
            9 -> E.f3_2.b("Suspend", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070)
            10 -> E.f3_2.b("Reactivate", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070)
            11 -> E.f3_2.b("Force logout", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131070)
            12 -> E.f3_2.b("Set limit", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070)
            13 -> E.f3_2.b("Unlimited", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070)
            // This is the only branch that calls StepProgress instead of E.f3_2.b. It passes a
            // title, three step strings in list order, 1400L and the integers 438 and 0.
            14 -> StepProgress("Working on it",
                listOf("Reading your question", "Searching the app and the web", "Writing the answer"), 1400L,
                composer, 438, 0)
            15 -> E.f3_2.b("Sign in", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070)
            16 -> E.f3_2.b("Save", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070)
            17 -> E.f3_2.b("Share PDF", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070)
            18 -> E.f3_2.b("Share Word", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070)
            19 -> E.f3_2.b("Get a share link", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131070)
            20 -> E.f3_2.b("Share link", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070)
            21 -> E.f3_2.b("Copy link", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070)
            22 -> E.f3_2.b("Open", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070)
            23 -> E.f3_2.b("Remove this role", null, (composer.k(E.e0_2.a) as E.c0_2).w, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            24 -> E.f3_2.b("Add experience", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131070)
            25 -> E.f3_2.b("Remove", null, (composer.k(E.e0_2.a) as E.c0_2).w, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            26 -> E.f3_2.b("Add education", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131070)
            // This makes the same call as kind 25.
            27 -> E.f3_2.b("Remove", null, (composer.k(E.e0_2.a) as E.c0_2).w, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            28 -> E.f3_2.b("Add project", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131070)
            else -> E.f3_2.b("Blank", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070)
        }
    }

}
