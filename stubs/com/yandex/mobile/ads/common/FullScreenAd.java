// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): a full-screen ad on screen: a dialog over the activity, shown until the user closes it.
package com.yandex.mobile.ads.common;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public final class FullScreenAd {
    private FullScreenAd() {
    }

    /** Shows the ad; onShown runs once it is on screen and onClosed when the user closes it. */
    public static void show(Activity activity, String adUnitId, Runnable onShown, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(activity);
        text.setText("Ad " + adUnitId);
        text.setTextColor(android.graphics.Color.WHITE);
        text.setGravity(android.view.Gravity.CENTER);
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        onShown.run();
    }
}
