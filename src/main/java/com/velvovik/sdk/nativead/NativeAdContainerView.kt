package com.velvovik.sdk.nativead

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ads.AdSize
import com.velvovik.internal.impl.NativeAdContainer
import com.velvovik.mediation.NativeContent

/**
 * The view a native ad shows in: icon, headline, body, media, advertiser, store, price, review
 * count, ad label, AdChoices and call to action, in a column. A network's own ad view wraps it
 * (setAdView).
 */
class NativeAdContainerView(context: Context) : NativeAdContainer(context) {
    var size: AdSize = AdSize.MEDIUM_RECTANGLE
    val iconView = ImageView(context)
    val headlineView = TextView(context)
    val bodyView = TextView(context)
    val mediaView = FrameLayout(context)
    val advertiserView = TextView(context)
    val storeView = TextView(context)
    val priceView = TextView(context)
    val reviewCountView = TextView(context)
    val adLabelView = TextView(context)
    val adChoicesView = FrameLayout(context)
    val callToActionView = TextView(context)
    /** The views that take the ad's clicks; a network adds its own. */
    val clickableViews = arrayListOf<View>(iconView, headlineView, bodyView, callToActionView)

    init {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        for (view in listOf<View>(adChoicesView, iconView, headlineView, adLabelView, bodyView, mediaView,
            advertiserView, storeView, priceView, reviewCountView, callToActionView)) {
            column.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setAdView(adView: FrameLayout) = wrapWith(adView)

    fun setNativeAd(ad: NativeAd) {
        if (ad is NativeContent) bind(ad, size)
    }

    /** Shows the content's assets at the size, then lets the content bind the view. */
    fun bind(content: NativeContent, size: AdSize) {
        this.size = size
        headlineView.text = content.title
        bodyView.text = content.body
        callToActionView.text = content.callToAction
        advertiserView.text = content.advertiser
        storeView.text = content.domain
        priceView.text = content.price
        adLabelView.text = content.adLabel
        content.icon?.let { iconView.setImageDrawable(it) }
        mediaView.removeAllViews()
        content.createMediaView(context)?.let { mediaView.addView(it) }
        layoutParams = ViewGroup.LayoutParams(size.getWidthPixels(context), size.getHeightPixels(context))
        content.prepareView(this)
    }
}
