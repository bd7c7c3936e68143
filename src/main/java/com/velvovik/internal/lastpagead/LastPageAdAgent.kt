package com.velvovik.internal.lastpagead

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.cleversolutions.ads.LastPageAd
import com.velvovik.internal.mediation.AdWaterfall
import com.velvovik.internal.mediation.NetworkInfo
import com.velvovik.mediation.NetworkAgent

/** Shows the house ad: its destination page opens, and the ad counts as shown and closed. */
class LastPageAdAgent(val ad: LastPageAd, waterfall: AdWaterfall, info: NetworkInfo) : NetworkAgent(info.getLabel()) {
    init {
        initManager(waterfall, 0.0, info)
    }

    override fun requestAd() {
        onAdLoaded()
    }

    override fun showAd(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ad.destinationUrl)))
        onAdShown()
        onAdClosed()
    }
}
