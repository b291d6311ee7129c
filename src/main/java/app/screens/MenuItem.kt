package app.screens

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * to is nullable, so an item may have no tab.
 */
data class MenuItem(val label: String, val sub: String, val icon: ImageVector, val to: MainTab?)
