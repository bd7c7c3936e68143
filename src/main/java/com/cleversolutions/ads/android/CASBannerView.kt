package com.cleversolutions.ads.android

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import ads.AdCallback
import ads.AdError
import ads.MediationManager

/**
 * The banner view of the main layout. Until the mediation spine is built this holds only the
 * settings; e() reports 1002 (no initialized manager) and c(error) reports the failure.
 */
class CASBannerView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    constructor(context: Context) : this(context, null)

    @JvmField
    var manager: MediationManager? = null
    @JvmField
    var adListener: AdCallback? = null
    @JvmField
    var autoloadEnabled = true
    @JvmField
    var refreshInterval = -1

    fun setManager(manager: MediationManager?) { this.manager = manager }
    fun setAdListener(listener: AdCallback?) { adListener = listener }
    fun setAutoloadEnabled(enabled: Boolean) { autoloadEnabled = enabled }
    fun setRefreshInterval(interval: Int) { refreshInterval = if (interval < 5) 0 else interval }

    fun e(): Int = 1002

    fun c(error: AdError?) {
        adListener?.onFailed(error?.message ?: "")
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
}
