/*
 * Broadcast receiver that posts one notification which, when tapped, opens MainActivity in a fresh
 * task. On Android O and later it first has ChannelSetup and NotificationChannels prepare and
 * describe a channel, then registers it, because the builder posts under ChannelSetup.CHANNEL_ID.
 * The notification is built first and posted only if POST_NOTIFICATIONS is granted; otherwise the
 * receiver returns without showing anything.
 */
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
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import setup.NotificationChannels
import com.garretra.playground.skins.R
import setup.ChannelSetup

class AlarmPushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notificationIntent =
            Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is required to start an activity from a receiver's context, and
                // CLEAR_TASK drops any existing task so MainActivity starts fresh.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        // FLAG_IMMUTABLE keeps the wrapped intent from being altered by whoever fires it.
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE,
            )
        val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelSetup.prepare()
            val channel = NotificationChannels.channel()
            NotificationChannels.describe(channel)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(channel)
            }
        }
        val customMsg = context.resources.getString(R.string.push_desc)


        val builder =
            NotificationCompat.Builder(context, ChannelSetup.CHANNEL_ID).apply {
                setContentTitle(customMsg)
                setAutoCancel(true)
                setSmallIcon(R.drawable.game_icon)
                setPriority(NotificationCompat.PRIORITY_DEFAULT)
                setContentIntent(pendingIntent)
            }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // A fixed id with a null tag means each new post replaces the previous notification
        // instead of stacking.
        val notificationId = 667
        val builtNotification = builder.build()
        // Notifications that ask for it (extras "android.support.useSideChannel") are delivered
        // through the side channel, and any shown under this id is cancelled; NotificationManagerCompat
        // does that itself.
        notificationManager.notify(null, notificationId, builtNotification)
    }
}
