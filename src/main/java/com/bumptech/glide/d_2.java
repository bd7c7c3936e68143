package com.bumptech.glide;

import android.util.Log;

/** The SDK's error log. */
public final class d_2 {
    private d_2() {
    }

    public static void S(Throwable error, String message, Throwable cause) {
        Log.e("CAS.AI", message + error, cause);
    }
}
