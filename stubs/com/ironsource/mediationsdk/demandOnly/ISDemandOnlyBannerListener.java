// Stand-in for the IronSource SDK's demand-only banner listener (callbacks by instance id).
package com.ironsource.mediationsdk.demandOnly;

public interface ISDemandOnlyBannerListener {
    void onBannerAdLoaded(String instanceId);

    void onBannerAdShown(String instanceId);

    void onBannerAdClicked(String instanceId);

    void onBannerAdLeftApplication(String instanceId);
}
