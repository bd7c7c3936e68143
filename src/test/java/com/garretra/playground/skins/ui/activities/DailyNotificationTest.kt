/*
 * Checks the daily reminder chain. Either a boot broadcast or a granted permission schedules an
 * alarm aimed at AlarmPushReceiver. Firing that alarm posts notification 667 in channel_668, but
 * only once POST_NOTIFICATIONS has been granted. Alarms and notifications are read back through
 * Robolectric's shadow managers.
 */
package com.garretra.playground.skins.ui.activities

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.garretra.playground.skins.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permissions.PermissionHelper

@RunWith(RobolectricTestRunner::class)
class DailyNotificationTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Reads the receiver class named by the next scheduled alarm's PendingIntent, or null when no
     * alarm is pending.
     */
    private fun alarmTarget(): String? =
        shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()
            ?.let { shadowOf(it.operation).savedIntent.component?.className }

    @Test
    fun bootCompletedSetsTheAlarmAgainAndOtherActionsDoNot() {
        // Called directly with an action other than boot, the receiver schedules nothing.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertNull(alarmTarget())
        // Sent as a real broadcast so it reaches the receiver through its registration, and idle()
        // delivers it.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AlarmPushReceiver::class.java.name, alarmTarget())
    }

    @Test
    fun grantingSetsTheAlarmWhoseReceiverPosts667InChannel668OpeningMainActivityOnlyWithThePermission() {
        val manager = app.getSystemService(NotificationManager::class.java)
        val notifications = shadowOf(manager)
        PermissionHelper.onGranted(app)
        assertEquals(AlarmPushReceiver::class.java.name, alarmTarget())
        // Sending the alarm's PendingIntent and idling the looper runs the receiver as if the
        // alarm had gone off.
        val fire = { shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!.operation!!.send(); shadowOf(Looper.getMainLooper()).idle() }
        fire()
        // Without the permission the receiver posts nothing, even though the alarm fired.
        assertEquals(0, notifications.size())

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        fire()
        val notification = notifications.getNotification(667)
        assertEquals("channel_668", notification.channelId)
        assertNotNull(manager.getNotificationChannel("channel_668"))
        assertEquals(app.getString(R.string.push_desc), notification.extras.getString(Notification.EXTRA_TITLE))
        // Tapping the notification must open MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
    }
}
