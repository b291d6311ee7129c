/*
 * Defines the five main tabs with the label and icon the bottom bar shows; HomeTabPage's
 * exhaustive when picks each tab's page, so a new entry needs a branch there.
 */
package app.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.RecordVoiceOver
import androidx.compose.material.icons.outlined.RocketLaunch
import androidx.compose.material.icons.outlined.School
import androidx.compose.ui.graphics.vector.ImageVector

/** The main tabs, in bottom-bar order, with the bar's label and icon. */
enum class MainTab(val label: String, val icon: ImageVector) {
    Home("Home", Icons.Outlined.Home),
    Learn("Learn", Icons.Outlined.School),
    /**
     * This label is also passed to InterviewScreen as its title.
     */
    Mpi("MPI", Icons.Outlined.RecordVoiceOver),
    RocketCv("RocketCV", Icons.Outlined.RocketLaunch),
    /**
     * This label becomes the page heading above the resume screen.
     */
    Studio("Studio", Icons.Outlined.Description),
}
