package com.garretra.playground.skins.ui.activities

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.mbridge.msdk.thrid.okhttp.a_2
import com.garretra.playground.skins.R
import compat.ChannelCompat
import compat.NotificationBuilder
import compat.NotificationManagerWrapper
import compat.PermissionCompat
import compat.SideChannelManager
import compat.SideChannelTask
import setup.ChannelSetup

class AlarmPushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notificationIntent =
            Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is needed to start an activity from a receiver; CLEAR_TASK drops any
                // existing task so MainActivity opens fresh.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE,
            )
        val notificationManager: NotificationManagerWrapper = NotificationManagerWrapper(context)
        // Notification channels exist only from Android O, so older devices create none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelSetup.prepare()
            val channel = a_2.d()
            a_2.m(channel)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelCompat.createChannel(notificationManager.manager, channel)
            }
        }
        val res = context.resources
        val customMsg = res.getString(R.string.push_desc)


        val notification =
            NotificationBuilder(context, "channel_668").apply {
                contentTitle = NotificationBuilder.limitLength(customMsg)
                setFlag(Notification.FLAG_AUTO_CANCEL)
                template.icon = R.drawable.game_icon
                priority = NotificationCompat.PRIORITY_DEFAULT
                contentIntent = pendingIntent
            }
        // Without POST_NOTIFICATIONS the notification is built but never posted.
        if (PermissionCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // A fixed id means each alarm replaces the previous notification instead of stacking.
        val notificationId = 667
        val builtNotification = notification.build()
        val extras = NotificationCompat.getExtras(builtNotification)
        // Notifications that ask for it are delivered through the side channel
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            val task = SideChannelTask(context.packageName, builtNotification)
            // The lock ensures only one shared side-channel manager is created, even with
            // concurrent receivers.
            synchronized(NotificationManagerWrapper.sideChannelLock) {
                if (NotificationManagerWrapper.sideChannelManager == null) {
                    NotificationManagerWrapper.sideChannelManager = SideChannelManager(context.applicationContext)
                }
                NotificationManagerWrapper.sideChannelManager.handler.obtainMessage(0, task).sendToTarget()
            }
            // On the side-channel path, any notification already shown under this id is cancelled.
            notificationManager.manager.cancel(null, notificationId)
        } else {
            notificationManager.manager.notify(null, notificationId, builtNotification)
        }
    }
}
