/*
 * After a boot broadcast, reads two opt-in flags from the telmetia_prefs store and re-arms the
 * study reminder and the walk-in alerts for whichever flag is true; other broadcasts are ignored.
 */
package com.meltalia.telmetia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ui.ReminderScheduler
import app.ui3.TelmeTiaScreens

/** Restores the study reminder (cancelled on reboot) when the user opted in. */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action delivered to this receiver returns before the preferences are read.
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        if (context.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
                .getBoolean("reminder", false)
        ) {
            ReminderScheduler.scheduleReminder(context, true)
        }
        // Walk-in alerts are restored the same way (opt-in only).
        if (context.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
                .getBoolean("walkin_alerts", false)
        ) {
            TelmeTiaScreens
                .setWalkInAlerts(context, true)
        }
    }
}
