// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): loads a plain native ad (text assets) for a well-formed unit id.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.AdUnits;

public class NativeAdLoader {
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAdLoadListener listener = this.listener;
            if (listener == null) return;
            AdRequestError error = AdUnits.check(request.adUnitId);
            if (error != null) listener.onAdFailedToLoad(error);
            else listener.onAdLoaded(new NativeAd(new NativeAdAssets("Ad " + request.adUnitId)));
        });
    }
}
