package com.cleversolutions.ads.android

import android.content.Context
import android.util.AttributeSet
import ads.AdError
import com.velvovik.internal.impl.BannerAdViewBase

/** The banner view: startLoad() starts a load (1002 without an SDK manager, else -1), reportLoadError(error) reports a failure. */
class CASBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BannerAdViewBase(context, attrs) {

    @JvmField
    var loadFailed = false

    override fun isAdLoaded(): Boolean = adContent != null

    fun reportLoadError(error: AdError?) {
        loadFailed = true
        onLoadFailed(error)
        if (error != null) adListener?.onFailed(error.message)
    }

    /** The shown content changed: the view takes its agent's ad view and tells the listener. */
    fun onBannerReady() {
        updateAdView()
        val content = adContent ?: return
        adListener?.onAdLoaded(content.agent)
    }

    fun destroy() {
        adContent?.let {
            adContent = null
            it.hideBanner(this)
        }
        removeAllViews()
    }
}
