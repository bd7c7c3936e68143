package com.velvovik.sdk.nativead

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import ads.AdSize
import com.velvovik.internal.impl.NativeAdContainer
import com.velvovik.mediation.NativeContent

/** The view a native ad shows in: its title, body, media and call to action, in a column. */
class CASNativeAdView(context: Context) : NativeAdContainer(context) {
    var size: AdSize = AdSize.MEDIUM_RECTANGLE
    var titleView: TextView? = null
    var bodyView: TextView? = null
    var callToActionView: TextView? = null

    fun setNativeAd(ad: NativeAd) {
        if (ad is NativeContent) bind(ad, size)
    }

    fun bind(content: NativeContent, size: AdSize) {
        this.size = size
        removeAllViews()
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        titleView = TextView(context).also { it.text = content.title; column.addView(it) }
        bodyView = TextView(context).also { it.text = content.body; column.addView(it) }
        content.createMediaView(context)?.let { column.addView(it, ViewGroup.LayoutParams(-1, -2)) }
        callToActionView = TextView(context).also { it.text = content.callToAction; column.addView(it) }
        addView(column, ViewGroup.LayoutParams(-1, -1))
        layoutParams = ViewGroup.LayoutParams(size.getWidthPixels(context), size.getHeightPixels(context))
        content.prepareView(this)
    }
}
