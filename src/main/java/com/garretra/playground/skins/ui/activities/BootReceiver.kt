package com.garretra.playground.skins.ui.activities

import alarm.AlarmScheduler
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * A broadcast receiver who listens for the intent to boot completed.
 */
class BootReceiver : BroadcastReceiver() {

    /**
     * Other actions are ignored. After boot the alarms are scheduled again, because the system
     * clears them on reboot.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            AlarmScheduler.schedule(context)
        }
    }
}
