package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.graphics.ColorKt;

/**
 * App colours. The methods pick the dark or the light value from the dark-mode flag.
 */
public abstract class AppColors {
    /**
     * Starts false, so the helpers below return light values until AppTheme.AppThemeContent first
     * stores the theme flag.
     */
    public static final MutableState<Boolean> darkModeState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    public static final long colorSurface = ColorKt.Color(4278947679L);
    public static final long colorPrimary = ColorKt.Color(4294953267L);
    public static final long colorCoral = ColorKt.Color(4294929226L);
    /**
     * Same value as colorSurface, but a separate constant: changing one does not change the other.
     */
    public static final long colorGreen = ColorKt.Color(4278947679L);
    public static final long colorDarkAmber = ColorKt.Color(4291262208L);
    public static final long colorHighlight = ColorKt.Color(4292232492L);

    /**
     * Each helper reads darkModeState on every call, so the result follows the latest stored flag.
     */
    public static long warmSurfaceColor() {
        return ColorKt.Color(isDarkMode() ? 4282000416L : 4294960863L);
    }

    public static boolean isDarkMode() {
        return (Boolean) darkModeState.getValue();
    }

    public static long accentColor() {
        return ColorKt.Color(isDarkMode() ? 4287490244L : 4278610759L);
    }

    public static long surfaceColor() {
        return ColorKt.Color(isDarkMode() ? 4280167207L : 4292933098L);
    }

    public static long outlineColor() {
        return ColorKt.Color(isDarkMode() ? 4281678658L : 4292466383L);
    }

    public static long highlightTextColor() {
        return ColorKt.Color(isDarkMode() ? 4294959242L : 4282002432L);
    }

    public static long highlightColor() {
        return ColorKt.Color(isDarkMode() ? 4281215516L : 4294964172L);
    }
}
