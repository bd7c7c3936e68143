/*
 * Network adapter for InMobi. It reads its app id from the settings, starts the InMobi SDK and,
 * for auctions, builds one InMobiBidding per request with the placement id that the request's
 * flags select.
 */
package com.velvovik.adapters.inmobi;

import ads.AdSize;

import com.inmobi.sdk.InMobiSdk;
import com.velvovik.mediation.MediationConfig;
import com.velvovik.mediation.NetworkAdapter;
import com.velvovik.mediation.NetworkData;
import com.velvovik.mediation.bidding.BiddingUnit;

/**
 * The InMobi network: it initializes the InMobi SDK with the settings' account_id and takes part
 * in auctions by preloading, one InMobiBidding per format (banner_id, inter_id, reward_id).
 */
public final class InMobiAdapter extends NetworkAdapter {
    /**
     * Reported by all three version methods.
     */
    public static final String VERSION = "3.4.1";

    public InMobiAdapter() {
        super("InMobi");
    }

    @Override
    public void prepareSettings(NetworkData info) {
        setAppID(info.getSettings().optString("account_id"));
    }

    @Override
    public void initMain() {
        // The SDK's init error goes to onInitialized with 0, as its message or as null when there
        // is none.
        InMobiSdk.init(getContextService().getContext(), getAppID(),
                error -> onInitialized(error != null ? error.getMessage() : null, 0));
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
        // Requests with bit 8 set get no bidding unit.
        if ((flags & 8) == 8) return null;
        MediationConfig settings = settings(info);
        // Bit 1 picks banner_id, else bit 2 picks inter_id, else reward_id. For example, flags 3
        // picks banner_id and flags 4 picks reward_id.
        long placementId = (flags & 1) == 1 ? settings.getLong("banner_id")
                : (flags & 2) == 2 ? settings.getLong("inter_id")
                : settings.getLong("reward_id");
        return new InMobiBidding(flags, info, placementId);
    }
}
