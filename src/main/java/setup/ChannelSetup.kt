package setup

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** The daily notification's channel (channel_668), made once by prepare() for NotificationChannels.channel() to hand out. */
object ChannelSetup {

    const val CHANNEL_ID = "channel_668"

    var channel: NotificationChannel? = null

    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun prepare() {
        if (channel == null) {
            channel = NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
        }
    }
}
