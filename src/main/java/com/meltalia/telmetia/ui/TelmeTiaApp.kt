package com.meltalia.telmetia.ui

import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.dialogs.DialogScreens
import app.screens.Deployment
import app.screens.MainContent
import app.ui.AppTheme
import com.meltalia.telmetia.MainActivity

/**
 * The Compose root. The theme follows pref "dark", the main shell takes the tab or section that
 * a link asked for, and the first-run intro shows over it until pref "intro_seen" is stored.
 */
@Composable
fun TelmeTiaApp(prefs: SharedPreferences, activity: MainActivity) {
    Deployment.load(activity)
    // Both prefs are read only on first composition. After that these states decide, and later
    // preference writes do not reach them.
    val dark = remember { mutableStateOf(prefs.getBoolean("dark", false)) }
    val introShown = remember { mutableStateOf(!prefs.getBoolean("intro_seen", false)) }
    AppTheme.AppThemeContent(dark.value) {
        MainContent(
            isDark = dark.value,
            onDark = { dark.value = it; prefs.edit().putBoolean("dark", it).apply() },
            features = activity.tabState.value,
            onFeaturesUsed = { activity.tabState.value = null },
        )
        if (introShown.value) {
            // Hides the intro now and stores intro_seen, so it stays hidden on later launches.
            DialogScreens.IntroVideoDialog(onDone = {
                introShown.value = false
                prefs.edit().putBoolean("intro_seen", true).apply()
            })
        }
    }
}
