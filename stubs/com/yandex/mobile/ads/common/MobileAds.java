// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): initialization.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    private MobileAds() {
    }

    /** Nothing to set up here: the listener hears completion on the main thread. */
    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }

    public static String getLibraryVersion() {
        return "stand-in";
    }
}
