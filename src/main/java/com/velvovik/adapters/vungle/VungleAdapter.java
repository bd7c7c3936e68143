/*
 * prepareSettings stores app_id, and initMain passes it to VungleAds. Both success and failure
 * complete initialization: success carries a null error, failure carries the Vungle error message,
 * and both pass 0. The adapter version is the VERSION constant, while the required and verified
 * versions come from the Vungle SDK. Each bidding unit is a VungleBiddingRequest built from the
 * format's placement and the bid-server settings.
 */
package com.velvovik.adapters.vungle;

import ads.AdSize;

import com.velvovik.mediation.MediationConfig;
import com.velvovik.mediation.NetworkAdapter;
import com.velvovik.mediation.NetworkData;
import com.velvovik.mediation.bidding.BiddingUnit;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

/**
 * The Vungle network: it initializes the Vungle SDK with the settings' app_id and takes part in
 * auctions only, with one VungleBiddingRequest per format (banner_id, inter_id, reward_id,
 * native_id; publisher_id and endpoint of the bid server).
 */
public final class VungleAdapter extends NetworkAdapter {
    public static final String VERSION = "3.4.1";

    public VungleAdapter() {
        super("Vungle");
    }

    @Override
    public void prepareSettings(NetworkData info) {
        setAppID(info.getSettings().optString("app_id"));
    }

    @Override
    public void initMain() {
        VungleAds.Companion.init(getContextService().getContext(), getAppID(), new InitializationListener() {
            @Override
            public void onSuccess() {
                onInitialized(null, 0);
            }

            @Override
            public void onError(VungleError vungleError) {
                // An initialization error still ends initialization, carrying the SDK's message.
                onInitialized(vungleError.getErrorMessage(), 0);
            }
        });
    }

    @Override
    public String getAdapterVersion() {
        return VERSION;
    }

    @Override
    public String getRequiredVersion() {
        return VungleAds.Companion.getSdkVersion();
    }

    @Override
    public String getVersionAndVerify() {
        return VungleAds.Companion.getSdkVersion();
    }

    @Override
    public BiddingUnit initBidding(int flags, NetworkData info, AdSize size) {
        MediationConfig settings = settings(info);
        // Bits are tested with native first, then banner, then interstitial; anything else falls
        // to rewarded. For example, flags 9 (8|1) picks native_id, 3 picks the banner ID, and 4 or
        // 0 picks the reward ID.
        String placementId = (flags & 8) == 8 ? settings.getString("native_id")
                : (flags & 1) == 1 ? settings.getBannerString("id")
                : (flags & 2) == 2 ? settings.getInterString("id")
                : settings.getRewardString("id");
        // app_id is read here from the MediationConfig, not from the value that prepareSettings
        // stored.
        return new VungleBiddingRequest(flags, info, placementId, settings.optString("app_id"),
                settings.optString("publisher_id"), settings.optString("endpoint"));
    }
}
