/*
 * Routes InMobi interstitial callbacks by stage. A fetch success hands its meta info straight to
 * the bidding unit. A fetch failure is posted through SdkBase.post as an InMobiPreloadTask. Load
 * results, display, impression, click and dismissal always go to the agent, even when there is no
 * bidding unit.
 */
package com.velvovik.adapters.inmobi;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.velvovik.sdk.base.SdkBase;

import java.util.Map;

/**
 * The InMobi interstitial's listener: a preload's meta info (its bid) or failure goes to the
 * bidding unit, the load and the show's events to the agent.
 */
public final class InMobiInterstitialListener extends InterstitialAdEventListener {

    public final InMobiInterstitialAgent agent;
    public final InMobiBidding bidding;

    public InMobiInterstitialListener(InMobiInterstitialAgent agent, InMobiBidding bidding) {
        this.agent = agent;
        this.bidding = bidding;
    }

    @Override
    public void onAdFetchSuccessful(InMobiInterstitial ad, AdMetaInfo info) {
        // Without a bidding unit, the fetched meta info is dropped.
        if (bidding != null) bidding.onInfoReceived(agent, info);
    }

    @Override
    public void onAdFetchFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
        // The null meta info makes the task's case 9 take its failure branch, which reports the
        // status message, InMobiUtils.toErrorCode(status) and -1.
        if (bidding != null) SdkBase.post(new InMobiPreloadTask(bidding, null, status, 9));
    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) {
        // The creative ID is stored before onAdLoaded, so it is already set when the load is
        // reported.
        agent.setCreativeIdentifier(info.getCreativeID());
        agent.onAdLoaded();
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
        agent.onAdFailedToLoad(status.getMessage(), InMobiUtils.toErrorCode(status), -1);
    }

    @Override
    public void onAdDisplayed(InMobiInterstitial ad, AdMetaInfo info) {
        agent.onAdShown();
    }

    @Override
    public void onAdDisplayFailed(InMobiInterstitial ad) {
        // The display failure callback carries no status, so a fixed message is reported.
        agent.onAdFailedToShow(new Error("Display failed"));
    }

    @Override
    public void onAdImpression(InMobiInterstitial ad) {
        // The impression is reported as revenue paid.
        agent.onAdRevenuePaid();
    }

    @Override
    public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> params) {
        agent.onAdClicked();
    }

    @Override
    public void onAdDismissed(InMobiInterstitial ad) {
        agent.onAdClosed();
    }
}
