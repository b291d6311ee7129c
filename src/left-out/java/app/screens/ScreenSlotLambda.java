/*
 * Provides thirty shared Function2 objects, one for each index from 0 to 29, and each one emits
 * one fixed piece of screen content through a composer. A caller passes the composer and an int
 * change mask to invoke, which switches on the stored index. Index 0 draws a Clear icon, index 1
 * builds and caches a Filters icon, and every other index emits one text string. Each branch first
 * tests the low two bits of the mask and the composer, and in the skip case calls composer.L()
 * instead of drawing. SearchLambdaKeys and ProfileLambdaKeys hold some of these instances by name
 * inside P.a_2 keys.
 */
package app.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.AppColors;

/**
 * Implementing Function2 lets one instance be stored in a key and called later with a composer and
 * a change mask; its only state is the index fixed at construction.
 */
public final class ScreenSlotLambda implements Function2 {
    /**
     * The shared instances are numbered 0 to 29 in declaration order, and invoke reads only the
     * index, so renumbering one changes what every key built from it shows.
     */
    public static final ScreenSlotLambda ClearLabel = new ScreenSlotLambda(0);
    public static final ScreenSlotLambda FiltersIcon = new ScreenSlotLambda(1);
    public static final ScreenSlotLambda PasteResumeHint = new ScreenSlotLambda(2);
    public static final ScreenSlotLambda NameSearchHint = new ScreenSlotLambda(3);
    public static final ScreenSlotLambda CommandHint = new ScreenSlotLambda(4);
    public static final ScreenSlotLambda ModuleQuestionHint = new ScreenSlotLambda(5);
    public static final ScreenSlotLambda JuniorRoleHint = new ScreenSlotLambda(6);
    public static final ScreenSlotLambda SearchNotesHint = new ScreenSlotLambda(7);
    public static final ScreenSlotLambda LinkedInHint = new ScreenSlotLambda(8);
    public static final ScreenSlotLambda LinkedInPathHint = new ScreenSlotLambda(9);
    public static final ScreenSlotLambda YourselfHint = new ScreenSlotLambda(10);
    public static final ScreenSlotLambda StudiedHint = new ScreenSlotLambda(11);
    public static final ScreenSlotLambda AboutLabel = new ScreenSlotLambda(12);
    public static final ScreenSlotLambda SkillsHint = new ScreenSlotLambda(13);
    public static final ScreenSlotLambda TitleLabel = new ScreenSlotLambda(14);
    public static final ScreenSlotLambda DescriptionLabel = new ScreenSlotLambda(15);
    public static final ScreenSlotLambda PasteTextHint = new ScreenSlotLambda(16);
    public static final ScreenSlotLambda UsernameLabel = new ScreenSlotLambda(17);
    /**
     * NameLabel (18) and NameFieldLabel (24) show the same text but are separate objects with
     * separate indexes, so either can be changed alone.
     */
    public static final ScreenSlotLambda NameLabel = new ScreenSlotLambda(18);
    public static final ScreenSlotLambda RoleLineHint = new ScreenSlotLambda(19);
    public static final ScreenSlotLambda HeadlineLabel = new ScreenSlotLambda(20);
    public static final ScreenSlotLambda LocationLabel = new ScreenSlotLambda(21);
    public static final ScreenSlotLambda ValueHint = new ScreenSlotLambda(22);
    public static final ScreenSlotLambda QueryHint = new ScreenSlotLambda(23);
    public static final ScreenSlotLambda NameFieldLabel = new ScreenSlotLambda(24);
    public static final ScreenSlotLambda CurrentPasswordLabel = new ScreenSlotLambda(25);
    public static final ScreenSlotLambda NewPasswordLabel = new ScreenSlotLambda(26);
    public static final ScreenSlotLambda PageAddressHint = new ScreenSlotLambda(27);
    public static final ScreenSlotLambda UrlPrefixLabel = new ScreenSlotLambda(28);
    /**
     * LinkedInAddressLabel, index 29, is served by invoke's default branch, as is any index not in
     * 0 to 28.
     */
    public static final ScreenSlotLambda LinkedInAddressLabel = new ScreenSlotLambda(29);
    /**
     * Set once by the constructor and read on every invoke to pick the branch.
     */
    public final int index;

    /**
     * Public, so any int can be passed in; an index outside 0 to 28 behaves like 29.
     */
    public ScreenSlotLambda(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        // Each slot skips its content when the composer reports nothing changed.
        switch (this.index) {
            // Index 0 (ClearLabel) passes the a.a_2.Y() image and the string Clear to E.J0_2.a.
            case 0: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // The tint is one of two fixed long values, chosen by AppColors.isDarkMode()
                    // on each draw, so a mode switch takes effect on the next pass that is not
                    // skipped.
                    E.J0_2.a(a.a_2.Y(), "Clear", null, a0.L_2.d(AppColors.isDarkMode() ? 4288192680L : 4284115837L), composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            // Index 1 (FiltersIcon) draws the tune icon through E.J0_2.a with the string Filters.
            case 1: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // i3.a_2.f is a static field shared by all calls. While it is null the icon is
                    // built below, and after that every call reuses the stored object.
                    g0.f_2 tuneIcon = i3.a_2.f;
                    if (tuneIcon == null) {
                        // Builds the Filled.Tune icon once and caches it.
                        g0.e_2 builder = new g0.e_2("Filled.Tune", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int defaultFillType = g0.G_2.a;
                        a0.U_2 fill = new a0.U_2(a0.v_2.b);
                        // The path is built in six groups, each started by an m call and ended by
                        // an f call; a new group would follow the same pattern.
                        I3.m_2 path = new I3.m_2(1);
                        path.m(3.0F, 17.0F);
                        path.r(2.0F);
                        path.j(6.0F);
                        path.r(-2.0F);
                        path.k(3.0F, 17.0F);
                        path.f();
                        path.m(3.0F, 5.0F);
                        path.r(2.0F);
                        path.j(10.0F);
                        path.k(13.0F, 5.0F);
                        path.k(3.0F, 5.0F);
                        path.f();
                        path.m(13.0F, 21.0F);
                        path.r(-2.0F);
                        path.j(8.0F);
                        path.r(-2.0F);
                        path.j(-8.0F);
                        path.r(-2.0F);
                        path.j(-2.0F);
                        path.r(6.0F);
                        path.j(2.0F);
                        path.f();
                        path.m(7.0F, 9.0F);
                        path.r(2.0F);
                        path.k(3.0F, 11.0F);
                        path.r(2.0F);
                        path.j(4.0F);
                        path.r(2.0F);
                        path.j(2.0F);
                        path.k(9.0F, 9.0F);
                        path.k(7.0F, 9.0F);
                        path.f();
                        path.m(21.0F, 13.0F);
                        path.r(-2.0F);
                        path.k(11.0F, 11.0F);
                        path.r(2.0F);
                        path.j(10.0F);
                        path.f();
                        path.m(15.0F, 9.0F);
                        path.j(2.0F);
                        path.k(17.0F, 7.0F);
                        path.j(4.0F);
                        path.k(21.0F, 5.0F);
                        path.j(-4.0F);
                        path.k(17.0F, 3.0F);
                        path.j(-2.0F);
                        path.r(6.0F);
                        path.f();
                        // Adds the finished path's a_3 list with the fill to the builder before
                        // b() is called, and b()'s result becomes the cached icon.
                        g0.e_2.a(builder, path.a_3, fill, null, 1.0F, 0, 2, 1.0F);
                        tuneIcon = builder.b();
                        // Storing the icon in the static field is what lets later calls skip the
                        // build.
                        i3.a_2.f = tuneIcon;
                    }
                    // The tint is read from AppColors.getTextColor() on every draw, while the
                    // shape comes from the cache.
                    E.J0_2.a(tuneIcon, "Filters", null, AppColors.getTextColor(), composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            // Indexes 2 to 29 share one form: the same skip test, then E.f3_2.b with a fixed
            // string, the composer and the trailing 6, 0 and 131070, so only the string differs.
            // Index 2 (PasteResumeHint) shows the paste-resume prompt and is held by
            // SearchLambdaKeys as PasteHintKey.
            case 2: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("Paste your resume", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 3 (NameSearchHint), held by SearchLambdaKeys.NameHintKey, asks for a name for
            // the search.
            case 3: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("Name this search", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 4 (CommandHint) is the only ScreenSlotLambda that ProfileLambdaKeys wraps, as
            // CommandHintKey; its text is all lower case.
            case 4: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("type a command", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 5 (ModuleQuestionHint) shows the open question prompt for a module.
            case 5: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("Ask anything about this module", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 6 (JuniorRoleHint) shows an example role title as its hint.
            case 6: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("e.g. Junior data analyst", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 7 (SearchNotesHint) shows the notes search prompt.
            case 7: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("Search notes", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 8 (LinkedInHint) starts with the word or, so its text reads as an alternative
            // choice.
            case 8: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("or your LinkedIn address", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 9 (LinkedInPathHint) shows an example profile path with a placeholder name.
            case 9: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("linkedin.com/in/your-name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 10 (YourselfHint) also starts with or and invites free text about the user.
            case 10: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("or tell us about yourself", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 11 (StudiedHint) has the longest string, which asks about study, past work and
            // the wanted job in one line.
            case 11: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("What you studied, what you have done, what job you want", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 12 (AboutLabel) shows the single word About.
            case 12: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("About", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 13 (SkillsHint) tells the user to separate skills by commas; the text only
            // asks for this and splits nothing.
            case 13: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("Skills (comma separated)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 14 (TitleLabel) shows the single word Title.
            case 14: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("Title", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 15 (DescriptionLabel) shows the single word Description.
            case 15: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("Description", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 16 (PasteTextHint) is a second paste-resume prompt, worded differently from
            // index 2.
            case 16: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("Paste resume text", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 17 (UsernameLabel) shows Username.
            case 17: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("Username", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 18 (NameLabel) shows Name, the same text as index 24.
            case 18: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("Name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 19 (RoleLineHint) says the role line sits above the user's name.
            case 19: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("Role line (above your name)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 20 (HeadlineLabel) shows Headline.
            case 20: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("Headline", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 21 (LocationLabel) shows Location.
            case 21: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("Location", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 22 (ValueHint) mentions values that start with =; this is hint text only and
            // parses nothing.
            case 22: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("type a value or =formula", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 23 (QueryHint) shows the query prompt.
            case 23: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("Your query", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 24 (NameFieldLabel) repeats Name; editing the string in branch 18 or 24 leaves
            // the other as it is.
            case 24: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("Name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 25 (CurrentPasswordLabel) shows the current password label.
            case 25: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("Current password", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 26 (NewPasswordLabel) shows the new password label.
            case 26: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("New password", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 27 (PageAddressHint) shows the page address prompt.
            case 27: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("Your page address", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Index 28 (UrlPrefixLabel) shows a short path prefix that begins with an ellipsis
            // character.
            case 28: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("…/u/", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Reached by index 29 (LinkedInAddressLabel) and by any index outside 0 to 28, such as
            // -1 or 30; all of them show LinkedIn address.
            default: {
                H.p_2 composer = (H.p_2) composerObj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    E.f3_2.b("LinkedIn address", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
