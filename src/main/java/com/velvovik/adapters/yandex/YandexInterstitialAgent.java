/*
 * Loads and shows Yandex interstitials. requestAd defers to requestMainThread, and
 * onRequestMainThread creates an InterstitialAdLoader with this adapter as load listener.
 * onAdLoaded stores the ad, which makes isAdCached true. showAd attaches this adapter as event
 * listener only at show time, so impression and show-failure callbacks arrive only after a show
 * call.
 */
package com.velvovik.adapters.yandex;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvovik.mediation.NetworkAgent;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

public final class YandexInterstitialAgent extends NetworkAgent implements
        InterstitialAdEventListener, InterstitialAdLoadListener {

    /**
     * Set only by onAdLoaded; disposeAd clears it without destroying the ad.
     */
    public InterstitialAd interstitialAd;

    public YandexInterstitialAgent(String placementId) {
        super(placementId);
        setWaitForPayments(true);
        setShowWithoutNetwork(false);
    }

    @Override
    public boolean isAdCached() {
        // The ad counts as cached only when the base state allows it and an ad is stored.
        return super.isAdCached() && interstitialAd != null;
    }

    @Override
    public void requestAd() {
        requestMainThread();
    }

    @Override
    public void disposeAd() {
        super.disposeAd();
        interstitialAd = null;
    }

    @Override
    public void onRequestMainThread() {
        InterstitialAdLoader loader = new InterstitialAdLoader(getContext());
        loader.setAdLoadListener(this);
        AdRequestConfiguration request = YandexUtils
                .buildRequest(getPlacementId());
        loader.loadAd(request);
    }

    @Override
    public void showAd(@NonNull Activity activity) {
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            // With no loaded ad, the show request is answered with onAdNotReadyToShow and no
            // Yandex call is made.
            onAdNotReadyToShow();
        } else {
            ad.setAdEventListener(this);
            ad.show(activity);
        }
    }

    @Override
    public void onAdImpression(@Nullable ImpressionData impressionData) {
        YandexUtils.reportImpression(this, impressionData);
    }

    @Override
    public void onAdFailedToLoad(@NonNull AdRequestError error) {
        YandexUtils.reportLoadError(this, error);
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        // The ad is stored before onAdLoaded notifies the base class, so isAdCached is already
        // true when the base class reacts.
        this.interstitialAd = interstitialAd;
        onAdLoaded();
    }

    @Override
    public void onAdFailedToShow(@NonNull AdError error) {
        // Only the error description is kept, wrapped in a plain Exception.
        onAdFailedToShow(new Exception(error.getDescription()));
    }
}
