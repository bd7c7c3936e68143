// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): a loaded interstitial; shown over the activity until the user closes it (once).
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.FullScreenAd;
import com.yandex.mobile.ads.common.ImpressionData;

public class InterstitialAd {
    private final String adUnitId;
    private InterstitialAdEventListener listener;
    private boolean shown;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        InterstitialAdEventListener listener = this.listener;
        if (listener == null) return;
        if (shown) {
            listener.onAdFailedToShow(new AdError("The ad was already shown"));
            return;
        }
        shown = true;
        FullScreenAd.show(activity, adUnitId, () -> {
            listener.onAdShown();
            listener.onAdImpression(new ImpressionData());
        }, listener::onAdDismissed);
    }
}
