/*
 * Single shared ironSource demand-only interstitial listener that forwards ready, opened, clicked
 * and closed callbacks to the agent stored under the callback's instance id; ids with no stored
 * agent are ignored.
 */
package com.velvovik.adapters.ironsource;

import com.velvovik.mediation.NetworkAgent;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;


import registry.AgentRegistry;

public final class IronSourceDemandOnlyInterstitialListener extends AgentRegistry implements ISDemandOnlyInterstitialListener {

    public static final IronSourceDemandOnlyInterstitialListener instance = new IronSourceDemandOnlyInterstitialListener();

    @Override
    public void onInterstitialAdReady(String instanceId) {
        NetworkAgent agent = agents.get(instanceId);
        if (agent != null) {
            agent.onAdLoaded();
        }
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        NetworkAgent agent = agents.get(instanceId);
        if (agent != null) {
            agent.onAdShown();
        }
    }

    @Override
    public void onInterstitialAdClicked(String instanceId) {
        NetworkAgent agent = agents.get(instanceId);
        if (agent != null) {
            agent.onAdClicked();
        }
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        // Closing removes the entry, so later callbacks for this instance id reach no agent.
        NetworkAgent agent = agents.remove(instanceId);
        if (agent != null) {
            agent.onAdClosed();
        }
    }

    public IronSourceDemandOnlyInterstitialListener() {
        super(6);
    }
}
