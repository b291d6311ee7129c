package app.screens;

import android.content.Context;
import android.os.Build;
import app.ui.ReminderScheduler;
import app.ui3.TelmeTiaScreens;

/**
 * The argument is the requested on/off value. $kind 0 drives ReminderScheduler, and any other
 * value drives TelmeTiaScreens.setWalkInAlerts. Both branches follow the same rules.
 */
public final class NotificationPermissionHandler implements g3.c_2 {
    public final H.c0_2 $alertsEnabled;
    public final c.k_2 $launcher;
    public final Context $ctx;
    public final int $kind;

    public NotificationPermissionHandler(Context context, c.k_2 launcher, H.c0_2 mutableState, int i) {
        this.$kind = i;
        this.$ctx = context;
        this.$launcher = launcher;
        this.$alertsEnabled = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (this.$kind) {
            case 0:
                H.c0_2 mutableState = this.$alertsEnabled;
                Context context2 = this.$ctx;
                // Turning off always updates the state and the scheduler at once, with no
                // permission check.
                if (!booleanValue) {
                    mutableState.setValue(Boolean.FALSE);
                    ReminderScheduler.scheduleReminder(context2, false);
                } else if (Build.VERSION.SDK_INT >= 33) {
                    // On API 33 and above, enabling only requests POST_NOTIFICATIONS through the
                    // launcher. This branch leaves the state and the scheduler unchanged.
                    this.$launcher.H("android.permission.POST_NOTIFICATIONS");
                } else {
                    // Below API 33 there is no runtime POST_NOTIFICATIONS request, so enabling
                    // takes effect immediately.
                    mutableState.setValue(Boolean.TRUE);
                    ReminderScheduler.scheduleReminder(context2, true);
                }
                return R2.z_2.a;
            default:
                // This mirrors case 0 step for step, but it calls setWalkInAlerts.
                H.c0_2 mutableState2 = this.$alertsEnabled;
                Context context3 = this.$ctx;
                if (!booleanValue) {
                    mutableState2.setValue(Boolean.FALSE);
                    TelmeTiaScreens.setWalkInAlerts(context3, false);
                } else if (Build.VERSION.SDK_INT >= 33) {
                    this.$launcher.H("android.permission.POST_NOTIFICATIONS");
                } else {
                    mutableState2.setValue(Boolean.TRUE);
                    TelmeTiaScreens.setWalkInAlerts(context3, true);
                }
                return R2.z_2.a;
        }
    }
}
