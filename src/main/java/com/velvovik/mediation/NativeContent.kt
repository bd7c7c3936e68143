/*
 * Holds the assets a network reports for one native ad (texts, icon and image as drawable or URI,
 * rating, video flags) and turns them into a NativeAdContainerView. Subclasses must supply
 * createMediaView and may override the ad-choices view, the image view, prepareView and release.
 * createNativeAd is the single entry point: it builds the container, binds this content at the
 * requested size, and reports success or failure to the owning NetworkAgent.
 */
package com.velvovik.mediation

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.velvovik.sdk.nativead.NativeAd
import com.velvovik.sdk.nativead.NativeAdContainerView
import ads.AdSize
import java.lang.ref.WeakReference

/**
 * Base class for all native ads implementations.
 */
abstract class NativeContent : NativeAd() {

    @JvmField var title: String? = null
    @JvmField var body: String? = null
    @JvmField var callToAction: String? = null
    @JvmField var icon: Drawable? = null
    @JvmField var iconUri: Uri? = null
    @JvmField var image: Drawable? = null
    @JvmField var imageUri: Uri? = null
    @JvmField var starRating: Double? = null
    @JvmField var advertiser: String? = null
    @JvmField var domain: String? = null
    @JvmField var price: String? = null
    @JvmField var hasVideo: Boolean = false
    @JvmField var mediaUrl: String? = null
    @JvmField var aspectRatio: Float = 1.7777778f
    @JvmField var adLabel: String = "Ad"
    @JvmField var defaultSize: Int = 120
    @JvmField var reviewCount: String? = null

    abstract fun createMediaView(context: Context): View?

    open fun createAdChoicesView(context: Context): View? = null

    /**
     * A ready drawable wins over a URI; with neither set the result is null.
     */
    open fun createImageView(context: Context): View? {
        image?.let {
            return ImageView(context).apply { setImageDrawable(it) }
        }
        imageUri?.let {
            // The URI is handed to Globals.loadImage with the new view as target.
            return ImageView(context).apply { com.velvovik.internal.Globals.loadImage(this, it) }
        }
        return null
    }

    open fun prepareView(view: NativeAdContainerView) {
    }

    /**
     * Destroys the native content.
     */
    open fun release() {
    }

    /**
     * Success is reported through agent.onAdLoaded only after binding and the weak back-reference
     * are both in place. Any Throwable becomes onAdFailedToLoad with code 0 and this content is
     * released. A failing release only logs a warning, so the method still returns null instead of
     * throwing.
     */
    fun createNativeAd(agent: NetworkAgent, size: AdSize): NativeAdContainerView? {
        return try {
            // The container is built on the application context of the agent, not on the agent's
            // own context.
            NativeAdContainerView(agent.context.applicationContext).apply {
                com.velvovik.internal.SdkUtils.bindNativeAd(this, this@NativeContent, size)
                pendingAd = WeakReference(this@NativeContent)
            }.also {
                agent.onAdLoaded()
            }
        } catch (e: Throwable) {
            agent.onAdFailedToLoad(e.message, 0)
            try {
                release()
            } catch (ex: Throwable) {
                agent.warning("Destroy Native content failed: $ex")
            }
            null
        }
    }

}
