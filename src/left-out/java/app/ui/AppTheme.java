/*
 * Builds the app's colour schemes, shapes and text styles, and applies them around caller content.
 * The static initializer fills lightColors, darkColors and typography once, when the class loads.
 * AppThemeContent picks one of the two schemes from its darkTheme flag, builds the shapes on each
 * run and passes scheme, shapes, typography and the wrapped content to L0_2.a. It also writes the
 * flag into AppColors.darkModeState. It then registers a kind-0 ComposableWithFlag on the
 * composer's scope, which can run the same call again with the same flag and content.
 */
package app.ui;

import B0.N_2;

import E.L0_2;
import E.c0_2;
import E.e0_2;
import E.e2_2;
import E.l3_2;

import H.s0_2;

import a0.L_2;
import a0.v_2;

/**
 * Light and dark colour schemes, shapes and typography of the app, and the theme composable.
 */
public abstract class AppTheme {
    public static final c0_2 lightColors;
    public static final c0_2 darkColors;
    public static final l3_2 typography;

    /**
     * The changed bits are merged into dirty, and only dirty decides whether the body below runs
     * or is replaced by composer.L().
     */
    public static final void AppThemeContent(int changed, H.p_2 composer, P.a_2 content, boolean darkTheme) {
        composer.T(-928870059);
        // The 0x6 bits of changed describe darkTheme. When both are clear, composer.g(darkTheme)
        // decides the value: 4 when it reports true, 2 otherwise. The 0x30 bits play the same role
        // for content, giving 32 or 16. Example: changed 0, g false, h false gives dirty 2|16 =
        // 18, and 18 & 0x13 = 18, so the body may be skipped. With g true, dirty is 20, 20 & 0x13
        // = 16, and the body always runs.
        int dirty = (changed & 6) == 0 ? (composer.g(darkTheme) ? 4 : 2) | changed : changed;
        if ((changed & 0x30) == 0) {
            dirty |= (composer.h(content) ? 32 : 16);
        }
        // Nothing changed and the composer may skip: reuse the previous output.
        if ((dirty & 0x13) == 18 && composer.x()) {
            composer.L();
        }
        else {
            // The flag is stored in the shared state before the scheme is chosen, so code reading
            // AppColors.darkModeState sees the mode of the latest composition.
            AppColors.darkModeState.setValue(darkTheme);
            c0_2 colorScheme = darkTheme ? darkColors : lightColors;
            // Three corner sizes, 12, 16 and 22, go through v.e_2.a. This object is rebuilt on
            // every composition that is not skipped.
            e2_2 shapes = new e2_2(v.e_2.a(12), v.e_2.a(16), v.e_2.a(22), 17);
            // The caller's content is wrapped in a ScreenLambda built with 0, under a fixed key,
            // and that wrapper becomes the body of the theme.
            P.a_2 themedContent = P.f_2.b(-172945151, new ScreenLambda(content, 0), composer);
            L0_2.a(colorScheme, shapes, typography, themedContent, composer, 3456);
        }
        // This runs in both branches, so the restart block is attached even when the body was
        // skipped. It keeps the original changed value, and ComposableWithFlag adds bit 1 on
        // replay.
        s0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new ComposableWithFlag(darkTheme, content, changed, 0);
        }
    }
    static {
        // Three light roles come from AppColors instead of literals: primary from colorSurface,
        // tertiary from colorPrimary and error from colorHighlight. Several literals repeat.
        // onBackground equals onSurface, secondary equals onSurfaceVariant, and surface and
        // brightSurface equal two of the inline values.
        long primary = AppColors.colorSurface;
        long onPrimary = v_2.c;
        long primaryContainer = L_2.d(4292933098L);
        long onPrimaryContainer = L_2.d(4278610759L);
        long secondary = L_2.d(4284115837L);
        long secondaryContainer = L_2.d(4294964172L);
        long onSecondaryContainer = L_2.d(4282002432L);
        long tertiary = AppColors.colorPrimary;
        long background = L_2.d(4294374898L);
        long onBackground = L_2.d(4279379519L);
        long surface = L_2.d(4294835450L);
        long onSurface = L_2.d(4279379519L);
        long surfaceVariant = L_2.d(4293587950L);
        long onSurfaceVariant = L_2.d(4284115837L);
        long outline = L_2.d(4292466383L);
        long error = AppColors.colorHighlight;
        long brightSurface = L_2.d(4294835450L);
        long paperSurface = L_2.d(4294506484L);
        // primary is passed twice, once first and again just before error. tertiary is also reused
        // later, in the dark scheme.
        lightColors = e0_2.d(primary, onPrimary, primaryContainer, onPrimaryContainer, secondary, secondaryContainer,
                onSecondaryContainer, tertiary, background, onBackground, surface, onSurface, surfaceVariant,
                onSurfaceVariant, primary, error, outline, L_2.d(4294835450L), L_2.d(4294045674L),
                L_2.d(4294835450L), paperSurface, brightSurface, 1001397328, 8);
        // Some dark values repeat on purpose. darkSurfaceTint matches darkPrimary, darkSurfaceDim
        // matches darkBackground, darkSurfaceContainerHigh and darkSurfaceContainerLow match
        // darkSurface, and darkSurfaceContainerHighest matches darkSurfaceVariant.
        long darkPrimary = L_2.d(4282306451L);
        long darkOnPrimary = L_2.d(4278527514L);
        long darkPrimaryContainer = L_2.d(4280167207L);
        long darkOnPrimaryContainer = L_2.d(4287490244L);
        long darkSecondary = L_2.d(4288192680L);
        long darkSecondaryContainer = L_2.d(4281215516L);
        long darkOnSecondaryContainer = L_2.d(4294959242L);
        long darkBackground = L_2.d(4279374871L);
        long darkOnBackground = L_2.d(4293125608L);
        long darkSurface = L_2.d(4279901473L);
        long darkOnSurface = L_2.d(4293125608L);
        long darkSurfaceVariant = L_2.d(4280428075L);
        long darkOnSurfaceVariant = L_2.d(4288192680L);
        long darkOutline = L_2.d(4281678658L);
        long darkError = L_2.d(4293954422L);
        long darkSurfaceDim = L_2.d(4279374871L);
        long darkSurfaceContainerLowest = L_2.d(4279638300L);
        long darkSurfaceContainerHigh = L_2.d(4279901473L);
        long darkSurfaceContainerHighest = L_2.d(4280428075L);
        long darkSurfaceContainerLow = L_2.d(4279901473L);
        long darkSurfaceTint = L_2.d(4282306451L);
        // The remaining dark roles are read from fields of G.d_2 instead of literals.
        long darkInversePrimary = G.d_2.c;
        long darkOnSecondary = G.d_2.g;
        long darkOnTertiary = G.d_2.h;
        long darkTertiaryContainer = G.d_2.n;
        long darkOnTertiaryContainer = G.d_2.i;
        long darkInverseSurface = G.d_2.d;
        long darkInverseOnSurface = G.d_2.b;
        long darkOnError = G.d_2.e;
        long darkErrorContainer = G.d_2.a;
        long darkOnErrorContainer = G.d_2.f;
        long darkOutlineVariant = G.d_2.j;
        long darkScrim = G.d_2.k;
        long darkSurfaceBright = G.d_2.l;
        long darkSurfaceContainer = G.d_2.m;
        // Argument order follows the c0_2 constructor. The tenth slot takes the light scheme's
        // tertiary, AppColors.colorPrimary, so both schemes share it.
        darkColors = new c0_2(darkPrimary, darkOnPrimary, darkPrimaryContainer, darkOnPrimaryContainer,
                darkInversePrimary, darkSecondary, darkOnSecondary, darkSecondaryContainer, darkOnSecondaryContainer,
                tertiary, darkOnTertiary, darkTertiaryContainer, darkOnTertiaryContainer, darkBackground,
                darkOnBackground, darkSurface, darkOnSurface, darkSurfaceVariant, darkOnSurfaceVariant,
                darkSurfaceTint, darkInverseSurface, darkInverseOnSurface, darkError, darkOnError, darkErrorContainer,
                darkOnErrorContainer, darkOutline, darkOutlineVariant, darkScrim, darkSurfaceBright,
                darkSurfaceContainer, darkSurfaceContainerHigh, darkSurfaceContainerHighest, darkSurfaceContainerLow,
                darkSurfaceContainerLowest, darkSurfaceDim);
        // Each heading style gets a weight from G0.k_2, a size and a matching line height: 28/33,
        // 22/28 and 16/22.
        G0.k_2 largeTitleWeight = G0.k_2.k;
        long largeTitleSize = Q3.d_2.K(28);
        long largeTitleLineHeight = Q3.d_2.K(33);
        N_2 largeTitle = new N_2(0L, largeTitleSize, largeTitleWeight, null, 0L, 0, largeTitleLineHeight, 16646137);
        G0.k_2 titleWeight = G0.k_2.j;
        long titleSize = Q3.d_2.K(22);
        long titleLineHeight = Q3.d_2.K(28);
        N_2 title = new N_2(0L, titleSize, titleWeight, null, 0L, 0, titleLineHeight, 16646137);
        G0.k_2 subtitleWeight = G0.k_2.i_3;
        long subtitleSize = Q3.d_2.K(16);
        long subtitleLineHeight = Q3.d_2.K(22);
        N_2 subtitle = new N_2(0L, subtitleSize, subtitleWeight, null, 0L, 0, subtitleLineHeight, 16646137);
        long labelSize = Q3.d_2.K(14);
        // The label reuses the subtitle weight at size 14. It passes 0L for line height and a
        // different final mask from the other styles.
        N_2 label = new N_2(0L, labelSize, subtitleWeight, null, 0L, 0, 0L, 16777209);
        long bodyLargeSize = Q3.d_2.K(16);
        long bodyLargeLineHeight = Q3.d_2.K(24);
        // The three body styles pass null for weight and set only a size and a line height: 16/24,
        // 14/21 and 12/17.
        N_2 bodyLarge = new N_2(0L, bodyLargeSize, null, null, 0L, 0, bodyLargeLineHeight, 16646141);
        long bodySize = Q3.d_2.K(14);
        long bodyLineHeight = Q3.d_2.K(21);
        N_2 body = new N_2(0L, bodySize, null, null, 0L, 0, bodyLineHeight, 16646141);
        long captionSize = Q3.d_2.K(12);
        long captionLineHeight = Q3.d_2.K(17);
        N_2 caption = new N_2(0L, captionSize, null, null, 0L, 0, captionLineHeight, 16646141);
        // The seven styles are passed in order from largest to smallest.
        typography = new l3_2(largeTitle, title, subtitle, label, bodyLarge, body, caption, 28719);
    }
}
