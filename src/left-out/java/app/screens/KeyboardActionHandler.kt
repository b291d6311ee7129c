package app.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavController

/** Keyboard action that hands the captured screen state to [handleShellCommand]. */
private fun KeyboardActionHandler(
    navController: NavController, focus: FocusManager,
    email: MutableState<String>, pass: MutableState<String>, full: MutableState<String>,
    role: MutableState<String>, industry: MutableState<String>, experience: MutableState<String>,
    command: String,
    job: MutableState<String>, topic: MutableState<String>, difficulty: MutableState<String>,
): KeyboardActionScope.() -> Unit = {
    handleShellCommand(navController, focus, email, pass, full, role, industry, experience, command,
        job, topic, difficulty)
}
