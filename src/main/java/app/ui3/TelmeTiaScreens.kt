package app.ui3

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.api.ApiHolder
import app.screens.Deployment
import com.meltalia.telmetia.MainActivity
import com.meltalia.telmetia.R
import com.meltalia.telmetia.WalkInReceiver
import kotlinx.coroutines.runBlocking

/** Walk-in job alerts: the opt-in alarm and the notification it posts. */
object TelmeTiaScreens {
    /**
     * Stores the walk-in opt-in and, when enabled, schedules an inexact alarm every few hours that
     * targets WalkInReceiver; disabling cancels it.
     */
    fun setWalkInAlerts(c: Context, enabled: Boolean) {
        c.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("walkin_alerts", enabled).apply()
        val am = c.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pi = PendingIntent.getBroadcast(c, 79,
            Intent(c, WalkInReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        am.cancel(pi)
        if (!enabled) return
        am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
            AlarmManager.INTERVAL_HALF_DAY, pi)
    }

    /**
     * Blocking: fetches the newest walk-in drives and posts one notification for those not shown
     * before. The ids already shown are kept in pref "walkin_seen".
     */
    fun notifyWalkIns(context: Context) {
        Deployment.load(context)
        val prefs = context.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
        val jobs = runBlocking {
            ApiHolder.api.jobsSearch(null, null, null, null, null, "newest", 20, 0, null, 1, 1).jobs
        }
        val seen = prefs.getStringSet("walkin_seen", emptySet()).orEmpty()
        val fresh = jobs.filter { it.id !in seen }
        if (fresh.isEmpty()) return
        prefs.edit().putStringSet("walkin_seen", seen + fresh.map { it.id }).apply()
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.createNotificationChannel(
            NotificationChannel("walkin", "Walk-in alerts", NotificationManager.IMPORTANCE_DEFAULT)
                .apply { description = "New IT walk-in drives" }
        )
        val open = PendingIntent.getActivity(
            context, 80,
            Intent(context, MainActivity::class.java).putExtra("tab", "jobs")
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val first = fresh.first()
        val title = if (fresh.size == 1) "New walk-in: ${first.title}" else "${fresh.size} new walk-in drives"
        val text = listOfNotNull(first.company, first.walkInVenue ?: first.location, first.walkInEnd?.let { "until $it" })
            .joinToString(" · ")
        nm.notify(
            1002,
            NotificationCompat.Builder(context, "walkin")
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build(),
        )
    }
}
