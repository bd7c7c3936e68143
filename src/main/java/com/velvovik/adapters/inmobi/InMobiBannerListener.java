/*
 * Routes an InMobi banner's callbacks. Fetch results feed the bidding unit when there is one,
 * while load, click and impression events go to the agent.
 */
package com.velvovik.adapters.inmobi;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.velvovik.sdk.base.SdkBase;

import java.util.Map;

/**
 * The InMobi banner's listener: a preload's meta info (its bid) or failure goes to the bidding
 * unit, the load and the banner's events to the agent.
 */
public final class InMobiBannerListener extends BannerAdEventListener {

    public final InMobiBannerAgent agent;
    public final InMobiBidding bidding;

    public InMobiBannerListener(InMobiBannerAgent agent, InMobiBidding bidding) {
        this.agent = agent;
        this.bidding = bidding;
    }

    @Override
    public void onAdFetchSuccessful(InMobiBanner ad, AdMetaInfo info) {
        // Without a bidding unit, the fetched meta info is dropped.
        if (bidding != null) bidding.onInfoReceived(agent, info);
    }

    @Override
    public void onAdFetchFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
        // The failure is posted through SdkBase as an InMobiPreloadTask carrying the status and 9,
        // rather than handled inside this callback.
        if (bidding != null) SdkBase.post(new InMobiPreloadTask(bidding, null, status, 9));
    }

    @Override
    public void onAdLoadSucceeded(InMobiBanner ad, AdMetaInfo info) {
        // The creative id is set before onAdLoaded so the agent has it when the load is reported.
        agent.setCreativeIdentifier(info.getCreativeID());
        agent.onAdLoaded();
    }

    @Override
    public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
        // The status message and its mapped error code go to the agent, with -1 as the last
        // argument.
        agent.onAdFailedToLoad(status.getMessage(), InMobiUtils.toErrorCode(status), -1);
    }

    @Override
    public void onAdClicked(InMobiBanner ad, Map<Object, Object> params) {
        agent.onAdClicked();
    }

    @Override
    public void onAdImpression(InMobiBanner ad) {
        // Each impression is reported to the agent as paid revenue.
        agent.onAdRevenuePaid();
    }
}
