/*
 * Runs an InMobi bid for one placement. requestBid builds a banner agent for format 1 or an
 * interstitial agent for any other format, attaches it and then posts a preload on that agent.
 * When InMobi reports ad info, onInfoReceived posts an InMobiPreloadTask carrying a NO_ERROR
 * status, but only for the agent still attached.
 */
package com.velvovik.adapters.inmobi;

import android.content.Context;

import com.velvovik.internal.bidding.BidRequestData;
import com.velvovik.mediation.NetworkAgent;
import com.velvovik.mediation.NetworkData;
import com.velvovik.mediation.bidding.BiddingUnit;
import com.velvovik.sdk.base.SdkBase;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;

import java.util.Objects;

public final class InMobiBidding extends BiddingUnit {

    public final long placementId;

    public InMobiBidding(int adFormat, NetworkData data, long placementId) {
        super(String.valueOf(placementId), adFormat, data);
        this.placementId = placementId;
    }

    @Override
    public void requestBid(BidRequestData input) {
        NetworkAgent agent;
        if (type == 1) {
            agent = new InMobiBannerAgent(placementId, this);
        } else {
            agent = new InMobiInterstitialAgent(placementId, this);
        }

        initAgent(agent, getManager$com_velvovik_sdk_android());

        Context androidContext = input.context;
        // The context is read before posting, and getAgent() is only called when the posted task
        // runs; both agent types implement InMobiPreloadable, so the cast holds for either.
        SdkBase.post(() -> ((InMobiPreloadable) getAgent()).preload(androidContext, this));
    }

    @Override
    public NetworkAgent getAgent() {
        return agent;
    }

    public void onInfoReceived(NetworkAgent agent, AdMetaInfo info) {
        if (!Objects.equals(this.agent, agent))
            return;
        InMobiAdRequestStatus status = new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_ERROR);
        SdkBase.post(new InMobiPreloadTask(this, info, status, 9));
    }
}
