package com.velvovik.adapters.ironsource;

import com.velvovik.mediation.NetworkAgent;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

/**
 * A LevelPlay interstitial or rewarded agent, its own listener: the ad info of its load prices the
 * bid, and the network that filled it names the ad.
 */
public abstract class IronSourceLevelPlayFullScreenAgent extends NetworkAgent implements IronSourceAdInfoProvider {
    public AdInfo adInfo;
    public String network;

    public IronSourceLevelPlayFullScreenAgent(String id) {
        super(id);
        setShowWithoutNetwork(false);
    }

    @Override
    public AdInfo getAdInfo() {
        return this.adInfo;
    }

    @Override
    public void setNetworkName(String network) {
        this.network = network;
    }

    /**
     * Falls back to "IronSource" until a network name is set.
     */
    @Override
    public String getNetwork() {
        String network = this.network;
        return network == null ? "IronSource" : network;
    }

    public void onAdReady(AdInfo adInfo) {
        this.adInfo = adInfo;
        onAdLoaded();
    }

    public void onAdOpened(AdInfo adInfo) {
        onAdShown();
    }

    public void onAdClosed(AdInfo adInfo) {
        onAdClosed();
    }
}
