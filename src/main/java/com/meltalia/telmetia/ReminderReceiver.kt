/*
 * Posts the daily study notification when its alarm fires, but only while the reminder preference
 * is still on; tapping it opens MainActivity on the learn tab.
 */
package com.meltalia.telmetia

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat

/** Fires the daily study nudge when the reminder actually alarms. */
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val prefs = context.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
        if (!prefs.getBoolean("reminder", false)) return
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Registering the study channel on each alarm ensures it exists before notify posts to it
        // under the same ID.
        nm.createNotificationChannel(
            NotificationChannel("study", "Study reminders", NotificationManager.IMPORTANCE_DEFAULT)
                .apply { description = "A daily nudge to keep your roadmap moving" }
        )
        // Request code 78 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms.
        // SINGLE_TOP routes into onNewIntent when MainActivity is already on top, and its
        // handleIntent reads the tab extra.
        val open = PendingIntent.getActivity(
            context, 78,
            Intent(context, MainActivity::class.java).putExtra("tab", "learn")
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // The fixed ID 1001 means each new nudge replaces the previous one rather than stacking.
        nm.notify(
            1001,
            NotificationCompat.Builder(context, "study")
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setContentTitle("Time for your plan")
                .setContentText("Twenty focused minutes on your roadmap keeps you moving.")
                .setContentIntent(open)
                .setAutoCancel(true)
                .build(),
        )
    }
}
