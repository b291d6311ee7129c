/*
 * Renders one of two settings rows, picked by kind: 0 gives the daily reminder row and any other
 * value gives the walk-in alerts row. Each row reads its starting switch state from the
 * "telmetia_prefs" shared preferences and keeps it in remembered state. It also registers an
 * activity result launcher whose callback gets the context, that state and the row index. The
 * switch's change handler gets the context, the launcher and the same state.
 */
package app.screens

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.AppColors

/**
 * Only kind 0 is matched, so 1, 5 or -1 all render the walk-in row.
 */
class ReminderToggleContent(val context: Context, val kind: Int) : Function3<q.w_2, Composer, Int, Unit> {
    override fun invoke(p1: q.w_2, composer: Composer, p3: Int) {
        when (kind) {
            0 -> { // reminder_card
                // Keyless remember reads the preference once, when this enters composition; later
                // writes to "reminder" elsewhere show only after it re-enters, and a missing key
                // shows as off.
                val enabled = remember { mutableStateOf(context.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE).getBoolean("reminder", false)) }
                // Keyed on context, so a new context builds a new callback; index 0 ties it to the
                // reminder row.
                val permLauncher = rememberLauncherForActivityResult(f.a_2(2), remember(context) { TtsSetupCallback(context, enabled, 0) })
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = q.e0_2.a()) {
                        Text(text = "Daily study reminder", style = MaterialTheme.typography.titleSmall)
                        Text(text = "A quiet nudge at 7 pm to keep your roadmap moving", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                    }
                    // The switch is controlled: a tap changes what it shows only if the handler
                    // writes enabled.value.
                    Switch(checked = enabled.value, onCheckedChange = remember(context, permLauncher) { NotificationPermissionHandler(context, permLauncher, enabled, 0) }, colors = E.O0_2.i(AppColors.colorSurface))
                }
            }
            else -> { // walkin_card
                // Same once-per-entry read as the reminder row, under "walkin_alerts".
                val enabled = remember { mutableStateOf(context.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE).getBoolean("walkin_alerts", false)) }
                // Index 1 marks this callback as belonging to the walk-in row.
                val permLauncher = rememberLauncherForActivityResult(f.a_2(2), remember(context) { TtsSetupCallback(context, enabled, 1) })
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = q.e0_2.a()) {
                        Text(text = "Walk-in alerts", style = MaterialTheme.typography.titleSmall)
                        Text(text = "Tells you when a new IT walk-in drive is posted in Hyderabad, before it happens", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                    }
                    // Index 1 here matches the launcher callback above.
                    Switch(checked = enabled.value, onCheckedChange = remember(context, permLauncher) { NotificationPermissionHandler(context, permLauncher, enabled, 1) }, colors = E.O0_2.i(AppColors.colorSurface))
                }
            }
        }
    }
}
