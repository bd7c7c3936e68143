/*
 * A bidding unit that stands for another mediation platform and never bids or caches. Its network
 * name is taken from the placement id, which maps three short codes to display names. Each bid
 * request fails at once, so the unit only shows up in pass results as failed.
 */
package com.velvovik.internal.bidding;

import com.velvovik.internal.mediation.NetworkInfo;
import com.velvovik.mediation.NetworkAgent;
import com.velvovik.mediation.bidding.BiddingUnit;

import org.jetbrains.annotations.NotNull;

public final class CrossMediationUnit extends BiddingUnit {

    public final String network;

    public CrossMediationUnit(
            int flags,
            @NotNull NetworkInfo info,
            @NotNull String id) {

        super(id, flags, info);
        // Maps "is", "max" and "admob" to display names; any other placement id is kept as the
        // network name, e.g. "max" becomes "AppLovin".
        String platform = getPlacementId();
        switch (platform) {
            case "is":
                platform = "IronSource";
                break;
            case "max":
                platform = "AppLovin";
                break;
            case "admob":
                platform = "AdMob";
                break;
        }
        this.network = platform;
    }

    @NotNull
    @Override
    public NetworkAgent createAgent() {
        // Any call throws; if this unit reaches loadWinner, the catch there bans it.
        throw new kotlin.NotImplementedError();
    }

    @Override
    public boolean isAdCached() {
        // Always false, so loss notices and the findCached methods skip this unit.
        return false;
    }

    @Override
    public void requestBid(@NotNull BidRequestData data) {
        // Fails every bid request, giving the placement id as the reason.
        failRequest("Cross mediation: " + getPlacementId());
    }
}
