/*
 * Turns the saved reminder hour into one repeating daily broadcast to ReminderReceiver, replacing
 * any alarm set earlier.
 */
package app.ui

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.meltalia.telmetia.ReminderReceiver

/** Stores the reminder setting and, when enabled, schedules a daily alarm at the saved hour. */
object ReminderScheduler {
    fun scheduleReminder(c: Context, enabled: Boolean) {
        // The hour defaults to 19 and is written back together with the flag, so the default is
        // stored after the first call.
        val hour = c.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
            .getInt("reminder_hour", 19)
        c.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("reminder", enabled).putInt("reminder_hour", hour).apply()
        val am = c.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pi = PendingIntent.getBroadcast(c, 77,
            Intent(c, ReminderReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // Cancelling with the same request code 77 and receiver intent removes any earlier alarm,
        // whether or not a new one follows.
        am.cancel(pi)
        if (!enabled) return
        val first = java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.HOUR_OF_DAY, hour); set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0)
            // Example: at 20:15 with hour 19 the first alarm is tomorrow at 19:00; at 18:00 it is
            // today at 19:00.
            if (timeInMillis <= System.currentTimeMillis()) add(java.util.Calendar.DAY_OF_YEAR, 1)
        }.timeInMillis
        // RTC does not wake the device, and inexact repeating lets the system shift each daily
        // firing.
        am.setInexactRepeating(AlarmManager.RTC, first,
            AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(c, 77,
                Intent(c, ReminderReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
    }
}
