// Stand-in for the IronSource SDK's static API: init, demand-only banners and interstitials (callbacks
// by instance id), LevelPlay banners with ad info and impression data, and LevelPlay interstitial
// and rewarded ads with ad info. Nothing is fetched: a demand-only load fills; a LevelPlay ad fills
// from the stand-in's demand (network and revenue, test code may set them; the revenue is unknown
// until set). Callbacks are posted to the main thread; a show reports opened (rewarded for a
// rewarded ad) and closed.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IronSource {

    private static final String levelPlayNetwork = "ironsource";
    public static Double levelPlayRevenue = null;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, ISDemandOnlyBannerLayout> demandOnlyBanners = new ConcurrentHashMap<>();
    private static final Set<String> readyInterstitials = ConcurrentHashMap.newKeySet();
    private static final CopyOnWriteArrayList<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static LevelPlayInterstitialListener levelPlayInterstitialListener;
    private static LevelPlayRewardedVideoManualListener levelPlayRewardedListener;
    private static AdInfo readyInterstitial;
    private static AdInfo readyRewarded;

    private IronSource() {
    }

    public static void init(Context context, String appKey, InitializationListener listener) {
        main.post(listener::onInitializationComplete);
    }

    // Demand-only banner

    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        return new ISDemandOnlyBannerLayout(activity, size);
    }

    public static void loadISDemandOnlyBanner(Activity activity, ISDemandOnlyBannerLayout banner, String instanceId) {
        demandOnlyBanners.put(instanceId, banner);
        main.post(() -> {
            if (banner.isDestroyed()) return;
            banner.setBannerView(new View(banner.getContext()), instanceId);
            if (banner.getListener() != null) banner.getListener().onBannerAdLoaded(instanceId);
        });
    }

    public static void destroyISDemandOnlyBanner(String instanceId) {
        ISDemandOnlyBannerLayout banner = demandOnlyBanners.remove(instanceId);
        if (banner != null) banner.destroy();
    }

    // Demand-only interstitial

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        main.post(() -> {
            readyInterstitials.add(instanceId);
            if (interstitialListener != null) interstitialListener.onInterstitialAdReady(instanceId);
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        // An instance that is not ready returns with no callback, while the IronSource SDK reports
        // a failed show to the demand-only listener.
        if (!readyInterstitials.remove(instanceId)) return;
        main.post(() -> {
            ISDemandOnlyInterstitialListener listener = interstitialListener;
            if (listener == null) return;
            listener.onInterstitialAdOpened(instanceId);
            listener.onInterstitialAdClosed(instanceId);
        });
    }

    // LevelPlay banner

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        main.post(() -> {
            if (banner.isDestroyed() || banner.getLevelPlayBannerListener() == null) return;
            AdInfo info = levelPlayAdInfo();
            banner.setBannerView(new View(banner.getContext()), info);
            banner.getLevelPlayBannerListener().onAdLoaded(info);
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }

    private static AdInfo levelPlayAdInfo() {
        String auctionId = UUID.randomUUID().toString();
        return new AdInfo(auctionId, levelPlayNetwork, auctionId.substring(0, 8), levelPlayRevenue, null);
    }

    // LevelPlay interstitial and rewarded

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        levelPlayInterstitialListener = listener;
    }

    public static void loadInterstitial() {
        main.post(() -> {
            readyInterstitial = levelPlayAdInfo();
            if (levelPlayInterstitialListener != null) levelPlayInterstitialListener.onAdReady(readyInterstitial);
        });
    }

    public static boolean isInterstitialReady() {
        return readyInterstitial != null;
    }

    public static void showInterstitial(String placementName) {
        AdInfo info = readyInterstitial;
        LevelPlayInterstitialListener listener = levelPlayInterstitialListener;
        readyInterstitial = null;
        // With no ready ad or no listener nothing is reported, where the IronSource SDK calls the
        // listener's show-failed callback; this show also sends no impression data, though the SDK
        // sends it for interstitials.
        if (info == null || listener == null) return;
        main.post(() -> {
            listener.onAdOpened(info);
            listener.onAdClosed(info);
        });
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        levelPlayRewardedListener = listener;
    }

    public static void loadRewardedVideo() {
        main.post(() -> {
            readyRewarded = levelPlayAdInfo();
            if (levelPlayRewardedListener != null) levelPlayRewardedListener.onAdReady(readyRewarded);
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return readyRewarded != null;
    }

    public static void showRewardedVideo(String placementName) {
        AdInfo info = readyRewarded;
        LevelPlayRewardedVideoManualListener listener = levelPlayRewardedListener;
        readyRewarded = null;
        // As with interstitials, a missing ad gives no show-failed callback, and the show sends no
        // impression data, unlike the IronSource SDK.
        if (info == null || listener == null) return;
        main.post(() -> {
            listener.onAdOpened(info);
            listener.onAdRewarded(new Placement(), info);
            listener.onAdClosed(info);
        });
    }

    // Impression data

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.addIfAbsent(listener);
    }

    public static void removeImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.remove(listener);
    }

    static void reportImpression(AdInfo info) {
        ImpressionData data = new ImpressionData(info);
        for (ImpressionDataListener listener : impressionListeners) listener.onImpressionSuccess(data);
    }
}
