/*
 * Tool entry: name, line text, icon, and its target MainTab.
 */
package app.screens

import androidx.compose.ui.graphics.vector.ImageVector

data class Tool(
    val name: String,
    val line: String,
    val icon: ImageVector,
    val tab: MainTab,
)
