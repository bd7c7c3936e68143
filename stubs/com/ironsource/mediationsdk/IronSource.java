// Stand-in for the IronSource SDK's static API: init, demand-only banners and interstitials (callbacks
// by instance id) and LevelPlay banners with ad info and impression data. Nothing is fetched: a
// demand-only load fills; a LevelPlay banner fills from the stand-in's demand (network and revenue,
// test code may set them; the revenue is unknown until set). Callbacks are posted to the main
// thread; a show reports opened and closed.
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
import com.ironsource.mediationsdk.sdk.InitializationListener;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IronSource {

    public static String levelPlayNetwork = "ironsource";
    public static Double levelPlayRevenue = null;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, ISDemandOnlyBannerLayout> demandOnlyBanners = new ConcurrentHashMap<>();
    private static final Set<String> readyInterstitials = ConcurrentHashMap.newKeySet();
    private static final CopyOnWriteArrayList<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
    private static ISDemandOnlyInterstitialListener interstitialListener;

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
            String auctionId = UUID.randomUUID().toString();
            AdInfo info = new AdInfo(auctionId, levelPlayNetwork, auctionId.substring(0, 8), levelPlayRevenue, null);
            banner.setBannerView(new View(banner.getContext()), info);
            banner.getLevelPlayBannerListener().onAdLoaded(info);
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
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
