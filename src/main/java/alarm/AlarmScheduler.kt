package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.garretra.playground.skins.ui.activities.AlarmPushReceiver

/** The daily notification's alarm: it fires AlarmPushReceiver once a day. */
object AlarmScheduler {

    /** Sets the alarm; setting it again replaces the one set before (same PendingIntent). */
    @JvmStatic
    fun schedule(context: Context) {
        val intent = Intent(context, AlarmPushReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )
    }
}
