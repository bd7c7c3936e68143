package com.velvovik.adapters.ironsource;

import ads.AdSize;

import com.ironsource.mediationsdk.IronSource;
import com.velvovik.mediation.BannerAgent;
import com.velvovik.mediation.MediationConfig;
import com.velvovik.mediation.NetworkAdapter;
import com.velvovik.mediation.NetworkAgent;
import com.velvovik.mediation.NetworkData;
import com.velvovik.mediation.bidding.BiddingUnit;

/**
 * The IronSource network: it initializes the IronSource SDK with the settings' app_key; its
 * demand-only instances (banner_id, inter_id) load in the waterfall, and a LevelPlay banner
 * (levelplay_banner_id) takes part in banner auctions, priced from its ad info.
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
    public BiddingUnit initBidding(int id, NetworkData info, AdSize size) {
        String levelPlayId = info.getSettings().optString("levelplay_banner_id");
        if (id != 1 || levelPlayId.isEmpty()) return null;
        return new IronSourceBidding(levelPlayId, id, info);
    }

    @Override
    public BannerAgent initBanner(NetworkData info, AdSize size) {
        return new IronSourceBannerAgent(settings(info).getBannerString("id"));
    }

    @Override
    public NetworkAgent initInterstitial(NetworkData info) {
        return new IronSourceDemandOnlyInterstitialAgent(settings(info).getInterString("id"));
    }

    private MediationConfig settings(NetworkData info) {
        prepareSettings(info);
        try {
            return new MediationConfig(info.getSettings().toString());
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
