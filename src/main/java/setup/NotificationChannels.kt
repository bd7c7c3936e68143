package setup

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi
import setup.ChannelSetup

/** The daily notification's two channel helpers. */
object NotificationChannels {

    /** The channel ChannelSetup.prepare() made. */
    @JvmStatic
    fun channel(): NotificationChannel = ChannelSetup.channel!!

    /** Describes the channel before it is created. */
    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun describe(channel: NotificationChannel) {
        channel.description = "Daily notification"
    }
}
