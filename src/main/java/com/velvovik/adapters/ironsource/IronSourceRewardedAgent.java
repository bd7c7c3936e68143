/*
 * Loads and shows LevelPlay rewarded videos through the manual-load API. The listener is set on
 * the static IronSource API, not on an ad object, so the agent sets it before each load and each
 * show.
 */
package com.velvovik.adapters.ironsource;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

/**
 * LevelPlay rewarded agent; its ad info prices the bid, and the reward (NetworkAgent.onAdRewarded)
 * completes the ad.
 */
public final class IronSourceRewardedAgent extends IronSourceLevelPlayFullScreenAgent implements LevelPlayRewardedVideoManualListener {

    public IronSourceRewardedAgent(String id) {
        super(id);
    }

    @Override
    public void requestAd() {
        // The previous load's info is cleared, so the bid can't be priced from a stale ad.
        this.adInfo = null;
        IronSource.setLevelPlayRewardedVideoManualListener(this);
        IronSource.loadRewardedVideo();
    }

    @Override
    public void showAd(Activity activity) {
        // If no video is available, the agent reports not ready instead of showing.
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.setLevelPlayRewardedVideoManualListener(this);
            IronSource.showRewardedVideo(getPlacementId());
        } else {
            onAdNotReadyToShow();
        }
    }
}
