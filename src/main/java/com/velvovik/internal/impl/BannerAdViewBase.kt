/*
 * Hosts one banner ad view and decides when to request, show, hide and refresh it. Its size comes
 * from the bannerSize XML attribute or from setSize, and is BANNER when unset. startLoad posts an
 * attach task to the manager. A loaded agent comes back through loadAgent, which wraps it in a
 * BannerRefreshLoop and posts an update task; onLoadFailed and refreshAd post tasks that report an
 * error or replace adContent. Visibility callbacks drive updateAdView, which makes the agent's
 * view this container's only child and resumes the refresh loop, while inLoadedState keeps
 * repeated triggers from starting a second load.
 */
package com.velvovik.internal.impl

import adaptive.AdaptiveBannerSize
import ads.AdError
import ads.AdCallback
import ads.AdSize
import ads.AdType
import ads.MediationManager
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvovik.internal.PostedPairAction
import com.velvovik.internal.content.BannerRefreshLoop
import com.velvovik.internal.lastpagead.LastPageAdAgent
import com.velvovik.internal.mediation.MediationAgent
import com.velvovik.mediation.BannerAgent
import com.velvovik.mediation.NetworkAgent
import com.velvovik.sdk.android.R
import com.velvovik.sdk.base.SdkBase
import com.velvovik.sdk.nativead.NativeAdContainerView
import java.util.concurrent.atomic.AtomicBoolean
import com.velvovik.internal.SdkUtils
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import settings.SdkSettings

abstract class BannerAdViewBase(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs, 0) {

    @JvmField
    var manager: InitializationImpl? = null
    /**
     * Set by startLoad and cleared by onLoadFailed; while true, the autoload paths in refreshAd,
     * setManager, setSize and the no-content branch of updateAdView skip starting another load.
     */
    internal var inLoadedState = false
    @JvmField
    var adContent: BannerRefreshLoop? = null
    @JvmField
    var adListener: AdCallback? = null
    @JvmField
    var windowVisible = true
    /**
     * Becomes true on the first loadAgent call; after that, a later LastPageAdAgent passed to
     * loadAgent is dropped.
     */
    @JvmField
    val agentLoaded = AtomicBoolean(false)

    @JvmField
    var autoloadEnabled = SdkSettings.current.loadingMode.let { mode -> if (mode < 0) 2 else mode } != 5

    @Volatile
    @JvmField
    var refreshInterval = -1
    @JvmField
    var gravity = Gravity.CENTER
    @JvmField
    var size: AdSize? = null


    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CASBannerView, 0, 0
            )
            val styleSize = typedArray.getInt(R.styleable.CASBannerView_bannerSize, 0)
            typedArray.recycle()

            if (styleSize != 0) {
                size = when (styleSize) {
                    // Example: a screen of 800 by 1280 dp passes both checks (800 > 720 and 1280
                    // >= 728) and gets LEADERBOARD; a 360 by 800 dp phone fails the height check
                    // and gets BANNER.
                    1 -> if (context.resources.displayMetrics.run { (heightPixels / density).roundToInt() > 720 && (widthPixels / density).roundToInt() >= 728 }) AdSize.LEADERBOARD else AdSize.BANNER
                    2 -> AdSize.BANNER
                    // Adaptive size; in the layout editor a plain BANNER is used instead of
                    // measuring the screen.
                    3 -> if (isInEditMode) AdSize.BANNER else {
                        val appContext = context.applicationContext ?: context
                        val metrics: DisplayMetrics
                        // An Activity's metrics are read from its window's display; any other
                        // context uses its resources' metrics.
                        if (appContext is Activity) {
                            metrics = DisplayMetrics()
                            appContext.windowManager.defaultDisplay.getMetrics(metrics)
                        } else {
                            metrics = appContext.resources.displayMetrics
                        }
                        val widthDp = (metrics.widthPixels / metrics.density).roundToInt()
                        val heightDp = try {
                            AdaptiveBannerSize.getHeight(appContext, widthDp)
                        } catch (e: Throwable) {
                            // Estimate the adaptive height from the screen size
                            val display = appContext.resources.displayMetrics
                            val width = widthDp.toFloat()
                            val widthPx = display.density * width
                            // A banner narrower than the screen takes the current screen height;
                            // otherwise, if its pixel width is nearer the short side, the long
                            // side is used as height, and the reverse if not.
                            val screenHeight = if (widthPx < display.widthPixels) {
                                display.heightPixels
                            } else {
                                val minSide = min(display.widthPixels, display.heightPixels)
                                val maxSide = max(display.widthPixels, display.heightPixels)
                                if (widthPx - minSide < (maxSide - minSide) / 2) maxSide else minSide
                            }
                            // Example: 360 dp at density 3 on a 1080 by 2400 px screen gives
                            // widthPx 1080, not below 1080, so the screen height is 2400.
                            // maxHeight is then min(90, round(800 * 0.15) = 120) = 90. The else
                            // branch gives round(360 / 320 * 50) = 56, and the height is
                            // max(min(56, 90), 50) = 56.
                            val maxHeight = min(90, (screenHeight / display.density * 0.15f).roundToInt())
                            max(
                                min(
                                    when {
                                        widthDp > 655 -> (width / 728 * 90).roundToInt()
                                        widthDp > 632 -> 81
                                        widthDp > 526 -> (width / 468f * 60f).roundToInt()
                                        widthDp > 432 -> 68
                                        else -> (width / 320 * 50).roundToInt()
                                    }, maxHeight
                                ), 50
                            )
                        }
                        // Mode 2 is the value the edit-mode preview below checks to stretch across
                        // the full screen width.
                        AdSize(widthDp, heightDp, 2)
                    }
                    4 -> AdSize.LEADERBOARD
                    5 -> AdSize.MEDIUM_RECTANGLE
                    else -> null
                }
            }
        }
        // In the layout editor a colored label is shown as a preview, sized like the chosen size,
        // or screen-wide for mode 2.
        if (isInEditMode) {
            val textView = TextView(context)
            textView.setBackgroundColor(Color.rgb(0, 196, 147))
            textView.setTextColor(Color.BLACK)
            textView.text = "CAS Banner View"
            textView.gravity = Gravity.CENTER
            val previewSize = size ?: AdSize.BANNER
            val previewWidth = if (previewSize.mode == 2) {
                context.resources.displayMetrics.widthPixels
            } else {
                previewSize.getWidthPixels(context)
            }

            addView(textView, previewWidth, previewSize.getHeightPixels(context))
        }
    }

    /**
     * When an ad is present, it is detached here and an update task carrying the error code and
     * autoload flag is posted to do the swap. Without one, a load starts only when autoload is
     * asked for and none is in flight.
     */
    fun refreshAd(loadErrorID: Int, autoload: Boolean) {
        val content = adContent
        if (content != null) {
            adContent = null
            SdkBase.post(BannerUpdateTask(this, content, AdError(loadErrorID), autoload, null, 0))
        } else if (autoload && !inLoadedState) {
            startLoad()
        }
    }

    /**
     * An error task is posted only when no ad is present, so a failed reload leaves a displayed
     * banner in place.
     */
    fun onLoadFailed(adError: AdError?) {
        inLoadedState = false
        if (adContent == null) {
            SdkBase.post(BannerUpdateTask(this, null, adError, false, null, 0))
        }
    }

    /**
     * Throws when the agent is not a BannerAgent or has no view.
     */
    @Throws(Exception::class)
    fun loadAgent(agent: NetworkAgent, controller: MediationAgent) {
        val bannerAgent = agent as? BannerAgent
            ?: throw Exception("Loaded Agent is not Banner")
        if (bannerAgent.view == null) throw Exception("Ad View is Null")
        // getAndSet runs before the type check, so every call marks agentLoaded, but only a
        // LastPageAdAgent arriving after an earlier call returns here.
        if (agentLoaded.getAndSet(true) && agent is LastPageAdAgent) return
        val refreshLoop = BannerRefreshLoop(bannerAgent, controller)
        refreshLoop.container = this
        SdkBase.post(BannerUpdateTask(this, null, null, false, refreshLoop, 0))
    }

    /**
     * Returns 1002 without changing state when the manager is not an InitializationImpl. Otherwise
     * it marks a load in flight, posts the attach task with the current content and returns -1.
     */
    fun startLoad(): Int {
        val loader = getManager() as? InitializationImpl ?: return 1002
        inLoadedState = true
        SdkBase.post(SdkActionTask(loader, SdkActionTask.TYPE_ATTACH_BANNER, this, adContent))
        return -1
    }

    fun updateAdView() {
        val content = adContent
        // A hidden window or view only hides the current banner; no load starts.
        if (!windowVisible || !isShown) {
            content?.hideBanner(this)
            return
        }
        val managerToLoad = getManager()
        // When banners are disabled for the manager, autoload calls startLoad and nothing is
        // shown.
        if (managerToLoad != null && !managerToLoad.isEnabled(AdType.Banner)) {
            if (autoloadEnabled) {
                startLoad()
            }
            return
        }
        if (content == null) {
            if (autoloadEnabled && !inLoadedState) {
                startLoad()
            }
            return
        }

        val agent = content.agent
        try {
            val adView = agent.view ?: throw NullPointerException("Ad View is Null")
            val isAttachedToContainer = adView.parent === this

            val refreshActive = content.refreshActive
            // If the view is already this container's child, only the refresh loop needs
            // restarting; getAndSet lets a single caller post it, one second later.
            if (isAttachedToContainer) {
                if (!refreshActive.getAndSet(true)) {
                    agent.log("Refresh loop resumed", true)
                    SdkBase.postDelayed(1000, content)
                }
                return
            }
            // The ad view leaves any previous parent and this container is emptied so the view
            // becomes its only child; a failure while clearing is logged and ignored.
            SdkUtils.removeFromParent(adView)
            try {
                removeAllViews()
            } catch (e: Throwable) {
                agent.warning("Remove all child: $e")
            }

            // A pending native ad that has not yet been garbage collected is bound now and the
            // weak reference cleared.
            if (adView is NativeAdContainerView) {
                adView.pendingAd?.let { reference ->
                    val nativeAd = reference.get()
                    if (nativeAd != null) {
                        adView.setNativeAd(nativeAd)
                        adView.pendingAd = null
                    }
                }
            }

            adView.visibility = VISIBLE
            addView(adView)

            // Bit 1 of state marks an ad already shown, which is only resumed; otherwise the agent
            // is created, resumed and recorded as shown, and a TryShow event is sent.
            if ((content.state and 1) == 1) {
                agent.resume()
                agent.log("Shown ads")
            } else {
                agent.create()
                agent.resume()

                content.recordShown(agent)

                content.sendAnalyticsEvent("TryShow", agent)
            }
            if (!refreshActive.getAndSet(true)) {
                agent.log("Refresh loop resumed", true)
                SdkBase.postDelayed(1000, content)
            }
        } catch (e: IllegalStateException) {
            // An IllegalStateException is reported to the agent as a load failure; any other error
            // is posted together with the content.
            agent.onAdFailedToLoad(e.message, 1001, 1000)
        } catch (t: Throwable) {
            SdkBase.post(PostedPairAction(17, content, t))
        }
    }

    final override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAdView()
    }

    final override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Cached so updateAdView can hide the banner while the window is not visible.
        windowVisible = visibility == VISIBLE
        updateAdView()
    }

    /**
     * Places the single child by gravity inside the padding. Example: a 400 px wide container with
     * no padding and a 320 px child centered horizontally gives childLeft 40; RIGHT uses r - l -
     * width.
     */
    final override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val view = getChildAt(0) ?: return
        if (view.visibility == GONE)
            return

        val width = view.measuredWidth
        val height = view.measuredHeight
        var childTop = 0
        childTop += when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.CENTER_VERTICAL -> paddingTop + (max(0, b - t - height) / 2)
            Gravity.BOTTOM -> b - t - paddingBottom - height
            else -> paddingTop
        }
        var childLeft = paddingLeft
        when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.CENTER_HORIZONTAL -> childLeft += max(0, r - l - childLeft - paddingRight - width) / 2
            Gravity.RIGHT -> childLeft = r - l - width
        }
        view.layout(childLeft, childTop, childLeft + width, childTop + height)
    }

    /**
     * Uses the visible child's measured size, or else the configured size in pixels, raises it to
     * the suggested minimum and lets resolveSize apply the parent's constraints.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w: Int
        val h: Int
        val child = getChildAt(0)
        if (child != null && child.visibility != GONE) {
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            w = child.measuredWidth
            h = child.measuredHeight
        } else {
            val controllerSize = getSize()
            val context = getContext()
            h = controllerSize.getHeightPixels(context)
            w = controllerSize.getWidthPixels(context)
        }

        val scaleW = max(w, suggestedMinimumWidth)
        val scaleH = max(h, suggestedMinimumHeight)
        setMeasuredDimension(resolveSize(scaleW, widthMeasureSpec), resolveSize(scaleH, heightMeasureSpec))
    }

    abstract fun isAdLoaded(): Boolean

    /**
     * When none is set, the default manager is read from settings and kept only if it is an
     * InitializationImpl.
     */
    open fun getManager(): MediationManager? {
        if (manager == null) {
            manager = SdkSettings.defaultManager as? InitializationImpl
        }
        return manager
    }

    /**
     * A change after an ad has loaded is logged and ignored. A manager of another type is stored
     * as null, and a usable new manager starts a load when autoload is on and nothing is loaded or
     * in flight.
     */
    open fun setManager(manager: MediationManager?) {
        val oldManager = this.manager
        if (oldManager != manager) {
            if (oldManager != null && isAdLoaded()) {
                val error = Error("Changing the Mediation Manager after the ad has been loaded is not allowed")
                Log.e("CAS.AI", "BannerView: ${error.javaClass.name}", error)
                return
            }
            this.manager = manager as? InitializationImpl
            if (this.manager != null && !isAdLoaded() && autoloadEnabled && !inLoadedState) {
                startLoad()
            }
        }
    }

    open fun getAdListener(): AdCallback? {
        return adListener
    }

    open fun setAdListener(l: AdCallback?) {
        adListener = l
    }

    open fun setAutoloadEnabled(enabled: Boolean) {
        autoloadEnabled = enabled
    }

    fun getGravity() = gravity

    fun setGravity(l: Int) {
        gravity = l
        requestLayout()
    }

    /**
     * Only a warning is logged; the view's alpha stays unchanged.
     */
    override fun setAlpha(alpha: Float) {
        Log.w("CAS.AI", "The Banner Ad View does not support changing alpha")
    }

    open fun setRefreshInterval(refreshInterval: Int) {
        // Example: 3 becomes 0, while 5 and 60 are kept.
        this.refreshInterval = if (refreshInterval < 5) 0 else refreshInterval
    }

    open fun getRefreshInterval(): Int {
        // When unset, the settings interval is used, and 30 when that is negative too.
        return if (refreshInterval < 0) {
            val delay = SdkSettings.current.bannerRefreshInterval
            if (delay < 0) 30 else delay
        } else refreshInterval
    }

    open fun setSize(newSize: AdSize) {
        // Compared against getSize, so setting BANNER while no size is set counts as unchanged; a
        // real change refreshes with error 1001.
        val sizeChanged = getSize() != newSize
        this.size = newSize
        if (sizeChanged) {
            refreshAd(1001, autoloadEnabled)
        } else if (!isAdLoaded() && autoloadEnabled && !inLoadedState) {
            startLoad()
        }
    }

    open fun getSize(): AdSize {
        return size ?: AdSize.BANNER
    }
}
