/*
 * initMain initializes Mobile Ads and reports initialization from its completion callback.
 * initMainFromSecondProcess initializes with a callback that does nothing, so no initialization is
 * reported from that process. supportBidding returns 0, and the agents come from the banner,
 * interstitial and rewarded factories. The required and verified versions are both the Mobile Ads
 * library version, and no app ID is read from the settings.
 */
package com.velvovik.adapters.yandex;

import android.content.Context;

import ads.AdSize;

import com.velvovik.mediation.BannerAgent;
import com.velvovik.mediation.NetworkAdapter;
import com.velvovik.mediation.NetworkAgent;
import com.velvovik.mediation.NetworkData;
import com.yandex.mobile.ads.common.MobileAds;

/**
 * The Yandex network: it initializes the Mobile Ads SDK and creates the agents for the units of
 * the settings (banner_id, native_id, inter_id, reward_id).
 */
public final class YandexAdapter extends NetworkAdapter {
    public static final String VERSION = "3.4.1";

    public YandexAdapter() {
        super("Yandex");
    }

    @Override
    public void initMain() {
        MobileAds.initialize(getContextService().getContext(), () -> onInitialized(null, 0));
    }

    @Override
    public void initMainFromSecondProcess(Context context) {
        // The empty callback means onInitialized is not called for the second process.
        MobileAds.initialize(context, () -> {
        });
    }

    @Override
    public String getAdapterVersion() {
        return VERSION;
    }

    @Override
    public String getRequiredVersion() {
        return MobileAds.getLibraryVersion();
    }

    @Override
    public String getVersionAndVerify() {
        return MobileAds.getLibraryVersion();
    }

    @Override
    public int supportBidding() {
        return 0;
    }

    /** A unit with a native_id serves a native ad shown as a banner. */
    @Override
    public BannerAgent initBanner(NetworkData info, AdSize size) {
        // Only whether the settings have native_id decides the agent; the banner ID is read only
        // when they don't.
        if (info.getSettings().has("native_id")) {
            return new YandexNativeBannerAgent(settings(info).getString("native_id"));
        }
        return new YandexBannerAgent(settings(info).getBannerString("id"));
    }

    @Override
    public NetworkAgent initInterstitial(NetworkData info) {
        return new YandexInterstitialAgent(settings(info).getInterString("id"));
    }

    @Override
    public NetworkAgent initRewarded(NetworkData info) {
        return new YandexRewardedAgent(settings(info).getRewardString("id"));
    }
}
