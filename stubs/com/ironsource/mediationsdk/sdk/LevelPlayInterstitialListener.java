// Stand-in for the IronSource SDK's LevelPlay interstitial listener.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public interface LevelPlayInterstitialListener {
    void onAdReady(AdInfo adInfo);

    void onAdOpened(AdInfo adInfo);

    void onAdClosed(AdInfo adInfo);
}
