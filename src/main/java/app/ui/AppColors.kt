package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * App colours. The methods pick the dark or the light value from the dark-mode flag.
 */
object AppColors {
    /**
     * Starts false, so the helpers below return light values until AppTheme.AppThemeContent first
     * stores the theme flag. The brand constants below are compose Colors; Java reads them
     * through getColorSurface() and so on, as a long.
     */
    @JvmField
    val darkModeState: MutableState<Boolean> = mutableStateOf(false)
    @JvmStatic @get:JvmName("getColorSurface")
    val colorSurface = Color(0xFF0B8F5F)
    @JvmStatic @get:JvmName("getColorPrimary")
    val colorPrimary = Color(0xFFFFC933)
    @JvmStatic @get:JvmName("getColorCoral")
    val colorCoral = Color(0xFFFF6B4A)
    /**
     * Same value as colorSurface, but a separate constant: changing one does not change the other.
     */
    @JvmStatic @get:JvmName("getColorGreen")
    val colorGreen = Color(0xFF0B8F5F)
    @JvmStatic @get:JvmName("getColorDarkAmber")
    val colorDarkAmber = Color(0xFFC77700)
    @JvmStatic @get:JvmName("getColorHighlight")
    val colorHighlight = Color(0xFFD6452C)

    /**
     * Each helper reads darkModeState on every call, so the result follows the latest stored flag.
     */
    @JvmStatic
    @JvmName("warmSurfaceColor")
    fun warmSurfaceColor(): Color = Color(if (isDarkMode()) 0xFF3A2420 else 0xFFFFE6DF)

    @JvmStatic
    fun isDarkMode(): Boolean = darkModeState.value

    @JvmStatic
    @JvmName("accentColor")
    fun accentColor(): Color = Color(if (isDarkMode()) 0xFF8DE8C4 else 0xFF066B47)

    @JvmStatic
    @JvmName("surfaceColor")
    fun surfaceColor(): Color = Color(if (isDarkMode()) 0xFF1E2B27 else 0xFFE0F5EA)

    @JvmStatic
    @JvmName("outlineColor")
    fun outlineColor(): Color = Color(if (isDarkMode()) 0xFF353B42 else 0xFFD9D6CF)

    @JvmStatic
    @JvmName("highlightTextColor")
    fun highlightTextColor(): Color = Color(if (isDarkMode()) 0xFFFFE08A else 0xFF3A2C00)

    @JvmStatic
    @JvmName("highlightColor")
    fun highlightColor(): Color = Color(if (isDarkMode()) 0xFF2E2A1C else 0xFFFFF3CC)

    // The members below follow the same flag and take their values from AppTheme's two schemes.

    /** Brand green for emphasis: links, lines, icons, selected chips and switches (scheme primary). */
    @JvmStatic @get:JvmName("getAccent")
    val accent: Color
        get() = if (isDarkMode()) Color(0xFF3ECF93) else colorSurface

    /** Text and icons drawn on [accent] (scheme onPrimary). */
    @JvmStatic @get:JvmName("getOnAccentColor")
    val onAccentColor: Color
        get() = if (isDarkMode()) Color(0xFF05261A) else Color.White

    /** Main text colour (scheme onSurface). */
    @JvmStatic @get:JvmName("getTextColor")
    val textColor: Color
        get() = if (isDarkMode()) Color(0xFFE3E5E8) else Color(0xFF12263F)

    /** Secondary text: hints, captions, field labels (scheme onSurfaceVariant). */
    @JvmStatic
    @JvmName("colorSecondaryValue")
    fun colorSecondaryValue(): Color = Color(if (isDarkMode()) 0xFF98A0A8 else 0xFF5A6B7D)

    /** Card background, the default of SoftCard (scheme surface). */
    @JvmStatic @get:JvmName("getCardColor")
    val cardColor: Color
        get() = if (isDarkMode()) Color(0xFF1A1D21) else Color(0xFFFDFCFA)

    /** Good results: passed checks, high scores, rising numbers. Same green as [accent]. */
    @JvmStatic @get:JvmName("getSuccess")
    val success: Color
        get() = accent

    /** Middling results and notices: the amber of the palette, darker on light backgrounds. */
    @JvmStatic @get:JvmName("getWarning")
    val warning: Color
        get() = if (isDarkMode()) colorPrimary else colorDarkAmber

    /** Errors and failed checks (scheme error). */
    @JvmStatic @get:JvmName("getErrorColor")
    val errorColor: Color
        get() = if (isDarkMode()) Color(0xFFF08B76) else colorHighlight
}
