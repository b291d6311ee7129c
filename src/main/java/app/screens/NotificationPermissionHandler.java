/*
 * Reacts to a requested on or off value for alerts. Turning alerts off sets the state to false and
 * disables the schedule at once. Turning them on launches a POST_NOTIFICATIONS request on API 33
 * and above without touching the state. Below 33 it sets the state to true and enables the
 * schedule directly.
 */
package app.screens;

import android.content.Context;
import android.os.Build;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import app.ui.ReminderScheduler;
import app.ui3.TelmeTiaScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The argument is the requested on/off value. $kind 0 drives ReminderScheduler, and any other
 * value drives TelmeTiaScreens.setWalkInAlerts. Both branches follow the same rules.
 */
public final class NotificationPermissionHandler implements Function1 {
    public final MutableState $alertsEnabled;
    public final ManagedActivityResultLauncher $launcher;
    public final Context $ctx;
    public final int $kind;

    public NotificationPermissionHandler(Context context, ManagedActivityResultLauncher launcher, MutableState mutableState, int i) {
        this.$kind = i;
        this.$ctx = context;
        this.$launcher = launcher;
        this.$alertsEnabled = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast and unboxing throw if the argument is null or not a Boolean.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (this.$kind) {
            case 0:
                MutableState mutableState = this.$alertsEnabled;
                Context context2 = this.$ctx;
                if (!booleanValue) {
                    mutableState.setValue(Boolean.FALSE);
                    ReminderScheduler.INSTANCE.scheduleReminder(context2, false);
                } else if (Build.VERSION.SDK_INT >= 33) {
                    this.$launcher.launch("android.permission.POST_NOTIFICATIONS");
                } else {
                    mutableState.setValue(Boolean.TRUE);
                    ReminderScheduler.INSTANCE.scheduleReminder(context2, true);
                }
                return Unit.INSTANCE;
            default:
                MutableState mutableState2 = this.$alertsEnabled;
                Context context3 = this.$ctx;
                if (!booleanValue) {
                    mutableState2.setValue(Boolean.FALSE);
                    TelmeTiaScreens.INSTANCE.setWalkInAlerts(context3, false);
                } else if (Build.VERSION.SDK_INT >= 33) {
                    this.$launcher.launch("android.permission.POST_NOTIFICATIONS");
                } else {
                    mutableState2.setValue(Boolean.TRUE);
                    TelmeTiaScreens.INSTANCE.setWalkInAlerts(context3, true);
                }
                return Unit.INSTANCE;
        }
    }
}
