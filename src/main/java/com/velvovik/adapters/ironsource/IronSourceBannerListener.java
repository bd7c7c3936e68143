/*
 * Single shared ironSource demand-only banner listener that forwards each callback to the agent
 * stored under the callback's instance id in the inherited agents map. Ids with no stored agent
 * are ignored, and leaving the application is not forwarded.
 */
package com.velvovik.adapters.ironsource;

import com.velvovik.mediation.NetworkAgent;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;


import registry.AgentRegistry;

public final class IronSourceBannerListener extends AgentRegistry implements ISDemandOnlyBannerListener {

    public static final IronSourceBannerListener instance = new IronSourceBannerListener();

    @Override
    public void onBannerAdLoaded(String instanceId) {
        NetworkAgent agent = agents.get(instanceId);
        if (agent != null) {
            agent.onAdLoaded();
        }
    }

    @Override
    public void onBannerAdShown(String instanceId) {
        NetworkAgent agent = agents.get(instanceId);
        if (agent != null) {
            // A banner being shown is reported as paid revenue, not as a show.
            agent.onAdRevenuePaid();
        }
    }

    @Override
    public void onBannerAdClicked(String instanceId) {
        NetworkAgent agent = agents.get(instanceId);
        if (agent != null) {
            agent.onAdClicked();
        }
    }

    @Override
    public void onBannerAdLeftApplication(String instanceId) {
    }

    public IronSourceBannerListener() {
        super(6);
    }
}
