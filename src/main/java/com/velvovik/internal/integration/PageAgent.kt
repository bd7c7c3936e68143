package com.velvovik.internal.integration

import android.app.Activity
import com.velvovik.internal.mediation.AdWaterfall
import com.velvovik.internal.mediation.NetworkInfo
import com.velvovik.mediation.NetworkAgent

/** Shows the app-return page over the activity; it counts as shown, then closed when it ends. */
class PageAgent(val page: ReturnPage, waterfall: AdWaterfall, info: NetworkInfo) : NetworkAgent(info.getLabel()) {
    init {
        initManager(waterfall, 0.0, info)
    }

    override fun requestAd() {
        onAdLoaded()
    }

    override fun showAd(activity: Activity) {
        page.show(this)
    }
}
