package permissions

import alarm.AlarmScheduler
import android.content.Context

/** What follows the notification permission's grant. */
object PermissionHelper {

    /** With notifications allowed, the daily notification's alarm is set. */
    @JvmStatic
    fun onGranted(context: Context) {
        AlarmScheduler.schedule(context)
    }
}
