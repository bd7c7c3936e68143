/*
 * Loads and shows LevelPlay interstitials through the static IronSource API. The agent sets itself
 * as the listener before each load and again before each show.
 */
package com.velvovik.adapters.ironsource;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

/**
 * LevelPlay interstitial agent; its ad info prices the bid.
 */
public final class IronSourceInterstitialAgent extends IronSourceLevelPlayFullScreenAgent implements LevelPlayInterstitialListener {

    public IronSourceInterstitialAgent(String id) {
        super(id);
    }

    @Override
    public void requestAd() {
        // Clearing adInfo makes getAdInfo return null until onAdReady stores the info of this
        // load.
        this.adInfo = null;
        IronSource.setLevelPlayInterstitialListener(this);
        IronSource.loadInterstitial();
    }

    @Override
    public void showAd(Activity activity) {
        // If no interstitial is ready, the agent reports that instead of calling show.
        if (IronSource.isInterstitialReady()) {
            IronSource.setLevelPlayInterstitialListener(this);
            IronSource.showInterstitial(getPlacementId());
        } else {
            onAdNotReadyToShow();
        }
    }
}
