// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): a loaded rewarded ad; shown over the activity until the user closes it (once), and the
// reward is given on close.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.FullScreenAd;
import com.yandex.mobile.ads.common.ImpressionData;

public class RewardedAd {
    private final String adUnitId;
    private RewardedAdEventListener listener;
    private boolean shown;

    RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        RewardedAdEventListener listener = this.listener;
        if (listener == null) return;
        if (shown) {
            listener.onAdFailedToShow(new AdError("The ad was already shown"));
            return;
        }
        shown = true;
        FullScreenAd.show(activity, adUnitId, () -> {
            listener.onAdShown();
            listener.onAdImpression(new ImpressionData());
        }, () -> {
            listener.onRewarded(new Reward());
            listener.onAdDismissed();
        });
    }
}
