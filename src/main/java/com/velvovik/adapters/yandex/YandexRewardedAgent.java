/*
 * Loads and shows Yandex rewarded ads for a placement, with rewardedAd as the only ad state.
 * onAdLoaded stores it, isAdCached depends on it, showAd uses it and disposeAd drops it.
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
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

/**
 * Same flow as YandexInterstitialAgent, with onRewarded reported as completion.
 */
public final class YandexRewardedAgent extends NetworkAgent implements
        RewardedAdEventListener, RewardedAdLoadListener {

    /**
     * Null until onAdLoaded, and null again after disposeAd, which drops the reference without
     * destroying the ad.
     */
    public RewardedAd rewardedAd;

    public YandexRewardedAgent(String placementId) {
        super(placementId);
        setWaitForPayments(true);
        setShowWithoutNetwork(false);
    }

    @Override
    public boolean isAdCached() {
        // The ad counts as cached only when the base state allows it and an ad is stored.
        return super.isAdCached() && rewardedAd != null;
    }

    @Override
    public void requestAd() {
        requestMainThread();
    }

    @Override
    public void disposeAd() {
        super.disposeAd();
        rewardedAd = null;
    }

    @Override
    public void onRequestMainThread() {
        // A new loader is made for each request with this adapter as load listener, and the
        // request configuration comes from YandexUtils.buildRequest.
        RewardedAdLoader loader = new RewardedAdLoader(getContext());
        loader.setAdLoadListener(this);
        AdRequestConfiguration request = YandexUtils
                .buildRequest(getPlacementId());
        loader.loadAd(request);
    }

    @Override
    public void showAd(@NonNull Activity activity) {
        RewardedAd ad = rewardedAd;
        if (ad == null) {
            // With nothing loaded, the base class is told the ad is not ready and no Yandex call
            // is made.
            onAdNotReadyToShow();
        } else {
            // The event listener is attached only here, so reward, impression and show-failure
            // callbacks come only after showAd.
            ad.setAdEventListener(this);
            ad.show(activity);
        }
    }

    @Override
    public void onRewarded(@NonNull Reward reward) {
        onAdCompleted();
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
    public void onAdFailedToShow(@NonNull AdError error) {
        // Only the error description is kept, wrapped in a plain Exception.
        onAdFailedToShow(new Exception(error.getDescription()));
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        // Stored before onAdLoaded is reported, so isAdCached is already true when the base class
        // reacts.
        this.rewardedAd = rewardedAd;
        onAdLoaded();
    }
}
