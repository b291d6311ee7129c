package app.screens

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * An achievement badge: its title, a hint on how to earn it, its icon and whether it has been earned.
 */
data class Badge(val title: String, val hint: String, val icon: ImageVector, val earned: Boolean)
