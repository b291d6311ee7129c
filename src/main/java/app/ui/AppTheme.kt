/*
 * Holds one fixed light and one fixed dark Material 3 colour scheme, a partial typography set and
 * a rounded shape set, and AppThemeContent wraps composables in them. A single Boolean picks the
 * scheme, and the same flag is first copied into AppColors.darkModeState, so code reading that
 * shared state agrees with MaterialTheme.colorScheme on the mode. Inside the theme, the chosen
 * scheme's onBackground becomes the default content colour.
 */
package app.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Light and dark colour schemes, shapes and typography of the app, and the theme composable.
 */
object AppTheme {
    /**
     * Roles not named here keep lightColorScheme's defaults. primary and surfaceTint both take
     * AppColors.colorSurface, and surfaceContainer, surfaceContainerHighest and
     * surfaceContainerLowest repeat the surface value, so those containers look no different from
     * plain surface.
     */
    val lightColors: ColorScheme = lightColorScheme(
        primary = AppColors.colorSurface,
        onPrimary = Color.White,
        primaryContainer = Color(0xFFE0F5EA),
        onPrimaryContainer = Color(0xFF066B47),
        secondary = Color(0xFF5A6B7D),
        secondaryContainer = Color(0xFFFFF3CC),
        onSecondaryContainer = Color(0xFF3A2C00),
        tertiary = AppColors.colorPrimary,
        background = Color(0xFFF6F5F2),
        onBackground = Color(0xFF12263F),
        surface = Color(0xFFFDFCFA),
        onSurface = Color(0xFF12263F),
        surfaceVariant = Color(0xFFEAF3EE),
        onSurfaceVariant = Color(0xFF5A6B7D),
        surfaceTint = AppColors.colorSurface,
        error = AppColors.colorHighlight,
        outline = Color(0xFFD9D6CF),
        surfaceContainer = Color(0xFFFDFCFA),
        surfaceContainerHigh = Color(0xFFF1EFEA),
        surfaceContainerHighest = Color(0xFFFDFCFA),
        surfaceContainerLow = Color(0xFFF8F7F4),
        surfaceContainerLowest = Color(0xFFFDFCFA),
    )

    // Likewise primaryContainer, onPrimaryContainer, secondaryContainer, onSecondaryContainer and
    // outline match the dark branch of AppColors. The dark scheme takes tertiary from the light
    // block, so both schemes share AppColors.colorPrimary.
    val darkColors: ColorScheme = darkColorScheme(
        primary = Color(0xFF3ECF93),
        onPrimary = Color(0xFF05261A),
        primaryContainer = Color(0xFF1E2B27),
        onPrimaryContainer = Color(0xFF8DE8C4),
        secondary = Color(0xFF98A0A8),
        secondaryContainer = Color(0xFF2E2A1C),
        onSecondaryContainer = Color(0xFFFFE08A),
        tertiary = AppColors.colorPrimary,
        background = Color(0xFF121417),
        onBackground = Color(0xFFE3E5E8),
        surface = Color(0xFF1A1D21),
        onSurface = Color(0xFFE3E5E8),
        surfaceVariant = Color(0xFF22262B),
        onSurfaceVariant = Color(0xFF98A0A8),
        surfaceTint = Color(0xFF3ECF93),
        error = Color(0xFFF08B76),
        outline = Color(0xFF353B42),
        surfaceDim = Color(0xFF121417),
        surfaceContainerLowest = Color(0xFF16191C),
        surfaceContainerHigh = Color(0xFF1A1D21),
        surfaceContainerHighest = Color(0xFF22262B),
        surfaceContainerLow = Color(0xFF1A1D21),
    )

    /**
     * Only seven text roles are given; every other role, such as displayLarge or labelSmall, keeps
     * the Material default. Line height runs about 1.2 to 1.4 times the size for headings and
     * titles and about 1.4 to 1.5 for body text, for example bodyLarge at 16 sp on 24 sp.
     */
    val typography = Typography(
        headlineMedium = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.ExtraBold, lineHeight = 33.sp),
        titleLarge = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold, lineHeight = 28.sp),
        titleMedium = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp),
        // label reuses subtitle's weight and has no line height of its own.
        titleSmall = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold),
        bodyLarge = TextStyle(fontSize = 16.sp, lineHeight = 24.sp),
        bodyMedium = TextStyle(fontSize = 14.sp, lineHeight = 21.sp),
        bodySmall = TextStyle(fontSize = 12.sp, lineHeight = 17.sp),
    )

    @Composable
    fun AppThemeContent(darkTheme: Boolean, content: @Composable () -> Unit) {
        // Written on every composition of this function, before MaterialTheme composes content, so
        // anything inside content that reads darkModeState sees the new flag in the same pass.
        AppColors.darkModeState.value = darkTheme
        // Shapes given are small 12 dp, medium 16 dp and large 22 dp; extraSmall and extraLarge
        // keep Material defaults.
        MaterialTheme(
            colorScheme = if (darkTheme) darkColors else lightColors,
            shapes = Shapes(small = RoundedCornerShape(12.dp), medium = RoundedCornerShape(16.dp), large = RoundedCornerShape(22.dp)),
            typography = typography,
        ) {
            // MaterialTheme.colorScheme here reads the scheme just installed, so the default text
            // and icon colour is 0xFFE3E5E8 in dark mode and 0xFF12263F in light mode, until a
            // nested provider such as a Surface sets another.
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onBackground, content = content)
        }
    }
}
