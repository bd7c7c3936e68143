package com.velvovik.internal.impl

import ads.Settings

/**
 * The SDK's settings (CAS.settings, SdkSettings.current): -1 means
 * unset, and the mediation settings or the saved values fill it in.
 */
class AdsSettingsImpl : Settings {
    var bannerRefreshInterval = -1
    var interstitialInterval = -1
    var adFreeInterval = -1
    /** 5 is manual loading: nothing loads until the app asks. */
    var loadingMode = -1
    var allowInterForRewarded: Boolean? = null
    var overrideFlags = 0
    var testDeviceIDs: Set<String> = emptySet()
}
