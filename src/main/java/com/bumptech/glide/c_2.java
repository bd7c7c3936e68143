package com.bumptech.glide;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.ImageView;

/** The SDK's preferences and image helpers. */
public final class c_2 {
    private c_2() {
    }

    /** The SDK's preferences. */
    public static SharedPreferences G(Context context) {
        return context.getSharedPreferences("com.velvovik.sdk.preferences", Context.MODE_PRIVATE);
    }

    /** Adds banner sizes in use to the saved set. */
    public static void M(SharedPreferences prefs, int sizes) {
        prefs.edit().putInt("using_banner_size", prefs.getInt("using_banner_size", 0) | sizes).apply();
    }

    /** Saves the enabled ad formats. */
    public static void F(SharedPreferences prefs, int formats) {
        prefs.edit().putInt("using_ad_formats", formats).apply();
    }

    /** Loads an image into a view. */
    public static void K(ImageView view, Uri uri) {
        Glide.with(view).load(uri).into(view);
    }
}
