// Stand-in for the Vungle SDK's ad classes: BaseAd and its listeners, the full-screen
// interstitial and rewarded ads, the banner ad with its sizes, and the native ad. An ad loads
// from the bid markup it is given (any non-empty markup once the SDK is initialized) and its
// callbacks are posted to the main thread; a full-screen play reports start, impression and end,
// a banner reports its impression when its view is attached. Nothing is fetched or displayed.
package com.vungle.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.vungle.ads.internal.ui.view.MediaView
import org.json.JSONObject

interface BaseAdListener {
    fun onAdLoaded(baseAd: BaseAd)
    fun onAdStart(baseAd: BaseAd)
    fun onAdImpression(baseAd: BaseAd)
    fun onAdEnd(baseAd: BaseAd)
    fun onAdClicked(baseAd: BaseAd)
    fun onAdLeftApplication(baseAd: BaseAd)
    fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError)
    fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError)
}

interface BannerAdListener : BaseAdListener
interface NativeAdListener : BaseAdListener
interface InterstitialAdListener : BaseAdListener
interface RewardedAdListener : BaseAdListener {
    fun onAdRewarded(baseAd: BaseAd)
}

abstract class BaseAd(val context: Context, val placementId: String) {
    var adListener: BaseAdListener? = null
    var creativeId: String? = null
        protected set
    protected var markup: String? = null
    protected val main = Handler(Looper.getMainLooper())

    fun load(adMarkup: String?) {
        val error = when {
            !VungleAds.isInitialized() -> VungleError(VungleError.SDK_NOT_INITIALIZED, "SDK is not initialized")
            adMarkup.isNullOrEmpty() -> VungleError(VungleError.INVALID_ADM, "Ad markup is empty")
            else -> null
        }
        if (error != null) {
            main.post { adListener?.onAdFailedToLoad(this, error) }
            return
        }
        markup = adMarkup
        creativeId = markupField("crid").ifEmpty { null }
        main.post { adListener?.onAdLoaded(this) }
    }

    fun canPlayAd(): Boolean = markup != null

    /** A field of a JSON markup, or empty when the markup has none. */
    protected fun markupField(name: String): String =
        try { JSONObject(markup ?: "").optString(name) } catch (e: Exception) { "" }
}

abstract class BaseFullscreenAd(context: Context, placementId: String) : BaseAd(context, placementId) {
    /** Plays the loaded ad once; a second play has nothing to play. */
    fun play() {
        val listener = adListener
        if (!canPlayAd()) {
            main.post { listener?.onAdFailedToPlay(this, VungleError(VungleError.AD_NOT_LOADED, "Ad is not loaded")) }
            return
        }
        markup = null
        main.post {
            listener?.onAdStart(this)
            listener?.onAdImpression(this)
            if (listener is RewardedAdListener) listener.onAdRewarded(this)
            listener?.onAdEnd(this)
        }
    }
}

class InterstitialAd(context: Context, placementId: String) : BaseFullscreenAd(context, placementId)

class RewardedAd(context: Context, placementId: String) : BaseFullscreenAd(context, placementId) {
    var userId: String? = null
}

enum class BannerAdSize(val width: Int, val height: Int) {
    BANNER(320, 50), BANNER_LEADERBOARD(728, 90), VUNGLE_MREC(300, 250)
}

class BannerAd(context: Context, placementId: String, val adSize: BannerAdSize) : BaseAd(context, placementId) {
    private var view: View? = null

    /** A plain view of the banner's size once loaded; its attachment counts as the impression. */
    fun getBannerView(): View? {
        if (!canPlayAd()) return null
        view?.let { return it }
        val density = context.resources.displayMetrics.density
        val banner = View(context)
        banner.layoutParams = ViewGroup.LayoutParams((adSize.width * density).toInt(), (adSize.height * density).toInt())
        banner.setOnClickListener { adListener?.onAdClicked(this) }
        banner.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                adListener?.onAdStart(this@BannerAd)
                adListener?.onAdImpression(this@BannerAd)
            }
            override fun onViewDetachedFromWindow(v: View) {}
        })
        view = banner
        return banner
    }

    fun finishAd() {
        (view?.parent as? ViewGroup)?.removeView(view)
        view = null
        markup = null
        adListener?.onAdEnd(this)
    }
}

/** Its text assets are read from the fields of a JSON markup; missing ones are empty. */
class NativeAd(context: Context, placementId: String) : BaseAd(context, placementId) {
    var adOptionsPosition = 0
    private var registered: Collection<View>? = null

    fun getAdTitle(): String = markupField("title")
    fun getAdBodyText(): String = markupField("body")
    fun getAdCallToActionText(): String = markupField("cta")
    fun getAdSponsoredText(): String = markupField("sponsored")
    fun getAppIcon(): String = markupField("icon")
    fun getAdStarRating(): Double? = markupField("rating").toDoubleOrNull()

    fun registerViewForInteraction(rootView: ViewGroup, mediaView: MediaView, iconImageView: ImageView?, clickableViews: Collection<View>?) {
        val views = clickableViews ?: listOf(rootView)
        views.forEach { it.setOnClickListener { adListener?.onAdClicked(this) } }
        registered = views
        main.post {
            adListener?.onAdStart(this)
            adListener?.onAdImpression(this)
        }
    }

    fun unregisterView() {
        registered?.forEach { it.setOnClickListener(null) }
        registered = null
    }
}
