package com.mbridge.msdk.thrid.okhttp

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi
import setup.ChannelSetup

/** Generated-name holder of the daily notification's two channel helpers. */
object a_2 {

    /** The channel ChannelSetup.prepare() made. */
    @JvmStatic
    fun d(): NotificationChannel = ChannelSetup.channel!!

    /** Describes the channel before it is created. */
    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun m(channel: NotificationChannel) {
        channel.description = "Daily notification"
    }
}
