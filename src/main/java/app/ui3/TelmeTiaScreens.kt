package app.ui3

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationCompat
import app.api.ApiHolder
import app.screens.Deployment
import app.screens.NotificationPermissionHandler
import app.ui.ReminderScheduler
import com.meltalia.telmetia.MainActivity
import com.meltalia.telmetia.R
import com.meltalia.telmetia.WalkInReceiver
import kotlinx.coroutines.runBlocking

/** Walk-in job alerts: the opt-in alarm and the notification it posts; the two alert switches. */
object TelmeTiaScreens {
    /**
     * The daily study reminder switch (kind 0, pref "reminder") or the walk-in alerts switch (any
     * other kind, pref "walkin_alerts"). Turning one on asks for the notification permission on
     * Android 13 and later, and the answer decides; turning it off needs no permission.
     */
    @Composable
    fun AlertSwitch(kind: Int) {
        val context = LocalContext.current
        // Read once, on first composition; the switch changes only through apply below.
        val enabled = remember {
            mutableStateOf(context.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
                .getBoolean(if (kind == 0) "reminder" else "walkin_alerts", false))
        }
        val apply = { on: Boolean ->
            enabled.value = on
            if (kind == 0) ReminderScheduler.scheduleReminder(context, on) else setWalkInAlerts(context, on)
        }
        // Before Android 13 there is nothing to ask, so a refusal still counts as granted there.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            apply(granted || Build.VERSION.SDK_INT < 33)
        }
        Row(
            Modifier.fillMaxWidth().toggleable(enabled.value) { NotificationPermissionHandler(context, launcher, enabled, kind)(it) }.padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(if (kind == 0) "Daily study reminder" else "Walk-in alerts", style = MaterialTheme.typography.titleSmall)
                Text(
                    if (kind == 0) "A quiet nudge at 7 pm to keep your roadmap moving"
                    else "Tells you when a new IT walk-in drive is posted in Hyderabad, before it happens",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Switch(checked = enabled.value, onCheckedChange = null)
        }
    }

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
        // A failed fetch posts nothing; the receiver's thread has no catch of its own.
        val jobs = runCatching {
            runBlocking { ApiHolder.api.jobsSearch(null, null, null, null, null, "newest", 20, 0, 0, 1, 1).jobs }
        }.getOrNull() ?: return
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
