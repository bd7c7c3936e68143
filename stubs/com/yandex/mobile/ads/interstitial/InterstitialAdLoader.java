// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): loads a plain interstitial ad for a well-formed unit id.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.AdUnits;

public class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialAdLoadListener listener = this.listener;
            if (listener == null) return;
            AdRequestError error = AdUnits.check(request.getAdUnitId());
            if (error != null) listener.onAdFailedToLoad(error);
            else listener.onAdLoaded(new InterstitialAd(request.getAdUnitId()));
        });
    }
}
