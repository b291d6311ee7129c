package app.ui;

import H.W_2;
import H.j0_2;

import a0.L_2;

/**
 * App colours. The methods pick the dark or the light value from the dark-mode flag.
 */
public abstract class AppColors {
    /**
     * Starts false, so the helpers below return light values until AppTheme.AppThemeContent first
     * stores the theme flag.
     */
    public static final j0_2 darkModeState = H.d_2.L(Boolean.FALSE, W_2.j);
    public static final long colorSurface = L_2.d(4278947679L);
    public static final long colorPrimary = L_2.d(4294953267L);
    public static final long colorCoral = L_2.d(4294929226L);
    /**
     * Same value as colorSurface, but a separate constant: changing one does not change the other.
     */
    public static final long colorGreen = L_2.d(4278947679L);
    public static final long colorDarkAmber = L_2.d(4291262208L);
    public static final long colorHighlight = L_2.d(4292232492L);

    /**
     * Each helper reads darkModeState on every call, so the result follows the latest stored flag.
     */
    public static long warmSurfaceColor() {
        return L_2.d(isDarkMode() ? 4282000416L : 4294960863L);
    }

    public static boolean isDarkMode() {
        return (Boolean) darkModeState.getValue();
    }

    public static long accentColor() {
        return L_2.d(isDarkMode() ? 4287490244L : 4278610759L);
    }

    public static long surfaceColor() {
        return L_2.d(isDarkMode() ? 4280167207L : 4292933098L);
    }

    public static long outlineColor() {
        return L_2.d(isDarkMode() ? 4281678658L : 4292466383L);
    }

    public static long highlightTextColor() {
        return L_2.d(isDarkMode() ? 4294959242L : 4282002432L);
    }

    public static long highlightColor() {
        return L_2.d(isDarkMode() ? 4281215516L : 4294964172L);
    }
}
