/*
 * prepareSettings stores app_key as the app ID, and initMain passes it to IronSource.init. Its
 * completion callback reports initialization with a null error. initBidding builds a unit only for
 * a single format flag that has a non-empty LevelPlay ID. All three version methods return the
 * adapter's own VERSION, not a version read from the SDK.
 */
package com.velvovik.adapters.ironsource;

import ads.AdSize;

import com.ironsource.mediationsdk.IronSource;
import com.velvovik.mediation.BannerAgent;
import com.velvovik.mediation.NetworkAdapter;
import com.velvovik.mediation.NetworkAgent;
import com.velvovik.mediation.NetworkData;
import com.velvovik.mediation.bidding.BiddingUnit;

/**
 * The IronSource network: it initializes the IronSource SDK with the settings' app_key; its
 * demand-only instances (banner_id, inter_id) load in the waterfall, and LevelPlay ads
 * (levelplay_banner_id, levelplay_inter_id, levelplay_reward_id) take part in auctions, priced from
 * their ad info.
 */
public final class IronSourceAdapter extends NetworkAdapter {
    public static final String VERSION = "3.4.1";

    public IronSourceAdapter() {
        super("IronSource");
    }

    @Override
    public void prepareSettings(NetworkData info) {
        setAppID(info.getSettings().optString("app_key"));
    }

    @Override
    public void initMain() {
        IronSource.init(getContextService().getContext(), getAppID(), () -> onInitialized(null, 0));
    }

    @Override
    public String getAdapterVersion() {
        return VERSION;
    }

    @Override
    public String getRequiredVersion() {
        return VERSION;
    }

    @Override
    public String getVersionAndVerify() {
        return VERSION;
    }

    @Override
    public BiddingUnit initBidding(int flags, NetworkData info, AdSize size) {
        // Only the exact values 1, 2 and 4 map to a format, so a combined value such as 3 gets no
        // bidding unit. For example, flags 2 reads "levelplay_inter_id".
        String format = flags == 1 ? "banner" : flags == 2 ? "inter" : flags == 4 ? "reward" : null;
        if (format == null) return null;
        String levelPlayId = info.getSettings().optString("levelplay_" + format + "_id");
        // An empty LevelPlay ID means the network takes no part in that auction.
        if (levelPlayId.isEmpty()) return null;
        return new IronSourceBidding(levelPlayId, flags, info);
    }

    @Override
    public BannerAgent initBanner(NetworkData info, AdSize size) {
        // The waterfall agents use the demand-only IDs, separate from the LevelPlay ones.
        return new IronSourceBannerAgent(settings(info).getBannerString("id"));
    }

    @Override
    public NetworkAgent initInterstitial(NetworkData info) {
        return new IronSourceDemandOnlyInterstitialAgent(settings(info).getInterString("id"));
    }
}
