package com.garretra.playground.skins.ui.activities

import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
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

    private fun alarmTarget(): String? =
        shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
            ?.let { shadowOf(it.operation).savedIntent.component?.className }

    @Test
    fun grantingThePermissionSetsTheAlarmForAlarmPushReceiver() {
        PermissionHelper.onGranted(app)
        assertEquals("com.garretra.playground.skins.ui.activities.AlarmPushReceiver", alarmTarget())
    }

    @Test
    fun bootCompletedSetsTheAlarmAgainAndOtherActionsDoNot() {
        BootReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertNull(alarmTarget())
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.garretra.playground.skins.ui.activities.AlarmPushReceiver", alarmTarget())
    }
}
