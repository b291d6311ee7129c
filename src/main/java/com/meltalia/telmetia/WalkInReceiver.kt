/*
 * Alarm receiver that rechecks the walk-in opt-in and, if it is still on, runs
 * TelmeTiaScreens.notifyWalkIns off the main thread.
 */
package com.meltalia.telmetia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ui3.TelmeTiaScreens

/**
 * Walk-in alerts alarm: when the user opted in, runs the walk-in check on a
 * background thread and keeps the broadcast alive until it finishes.
 */
class WalkInReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val prefs = context.getSharedPreferences("telmetia_prefs", Context.MODE_PRIVATE)
        if (!prefs.getBoolean("walkin_alerts", false)) return  // opt-out ends it
        // goAsync keeps the broadcast alive after onReceive returns; finish in the finally block
        // releases it even if the check throws.
        val pending = goAsync()
        Thread {
            try {
                TelmeTiaScreens.notifyWalkIns(context)
            } finally {
                pending.finish()
            }
        }.start()
    }
}
