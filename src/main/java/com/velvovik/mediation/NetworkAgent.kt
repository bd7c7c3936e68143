/*
 * Serves as the base for one ad network's placement inside mediation, linking a MediationManager,
 * a WaterfallListener that hears load results and an AdContentTracker that hears show-time events.
 * A request runs initManager, then initNetwork until the adapter is ready, then beginRequest,
 * which calls the subclass's requestAd. The many SDK-specific callbacks at the end funnel into a
 * few generic handlers. Those handlers post ContentActionTasks, update the tracker or reach
 * onRequestSuccess and onRequestFailed. errorCode is the shared load state: -1 marks a loaded ad,
 * and isAdCached also needs statusCode 0.
 */
package com.velvovik.mediation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.applovin.sdk.AppLovinAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.velvovik.internal.WeakRefDelegate
import com.velvovik.internal.content.AdContentTracker
import com.velvovik.internal.impl.InvalidNetworkAdapter
import com.velvovik.internal.mediation.MediationManager
import com.velvovik.internal.mediation.NetworkInfo
import com.velvovik.internal.mediation.WaterfallListener
import com.velvovik.internal.services.InternalServices
import com.velvovik.sdk.base.SdkBase
import com.velvovik.sdk.nativead.NativeAd
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.model.Placement
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.unity3d.services.banners.BannerView
import timing.Clock

abstract class NetworkAgent(placementId: String) :
    MediationUnit(placementId, NetworkInfo()), AdapterInitListener {

    /**
     * Both listeners are stored through WeakRefDelegate and start as null.
     */
    internal var contentListener: AdContentTracker? by WeakRefDelegate<AdContentTracker>(null)

    internal var loadListener: WaterfallListener? by WeakRefDelegate<WaterfallListener>(null)
    /**
     * Set to -1 by onRequestSuccess, to the failure code by onRequestFailed, and back from -1 to 0
     * by disposeAd.
     */
    internal var errorCode: Int = 0
    var isWaitForPayments: Boolean = false
    var isShowWithoutNetwork: Boolean = true

    /**
     * The base version throws, so initNetwork works only in subclasses that override this.
     */
    override fun onMediationInitialized(wrapper: NetworkAdapter) {
        throw NotImplementedError()
    }

    val privacySettings: PrivacySettings
        get() = InternalServices.privacySettings

    /** The app's user id (empty when none) that rewarded ads are given for. */
    val userID: String
        get() = InternalServices.userID

    abstract fun requestAd()

    abstract fun showAd(activity: Activity)

    open fun onRequestMainThread() {
    }

    fun requestMainThread() {
        SdkBase.runOnMainThread(ContentActionTask(this, 11, null))
    }

    /**
     * The manager is updated before the load listener hears the failure.
     */
    final override fun onRequestTimeout() {
        super.onRequestTimeout()
        log("Load timeout", true)
        manager?.onAgentUpdated(this)
        loadListener?.onLoadFailed(this)
    }

    open fun onDestroyMainThread(obj: Any?) {
    }

    fun destroyMainThread(adInstance: Any?) {
        // A null instance posts nothing, and a failure to post is logged as a warning rather than
        // thrown.
        if (adInstance == null) return
        try {
            SdkBase.postDelayed(15, ContentActionTask(this, 22, adInstance))
        } catch (e: Throwable) {
            warning(e.toString())
        }
    }

    override fun disposeAd() {
        adInstance = null
        // Only the loaded marker is cleared; a failure code survives disposal.
        if (errorCode == -1) errorCode = 0
        log("Disposed", true)
    }

    internal open fun initManager(manager: MediationManager, cpm: Double, netInfo: NetworkData) {
        setError("")
        this.manager = manager
        setNetworkInfo(netInfo)
        // A cpm of -0.1 or lower leaves the current cpm unchanged, while 0.0 is accepted.
        if (cpm > -0.1) {
            this.cpm = cpm
        }
    }

    fun initNetwork(net: String) {
        // There are three outcomes: an unknown network gets an InvalidNetworkAdapter, a ready
        // adapter is used at once, and otherwise this agent waits as the adapter's init listener.
        val adapter = InternalServices.adapterManager.findAdapter(net)
        if (adapter == null) {
            onMediationInitialized(InvalidNetworkAdapter(net, "Not found"))
            return
        }
        if (adapter.isInitialized()) {
            onMediationInitialized(adapter)
            return
        }
        log("Wait end of initialization $net")
        adapter.initialize(this)
    }

    internal fun onRequestFailed(message: String, code: Int, delay: Int) {
        errorCode = code
        var loadDelay = delay
        // Some codes override the caller's delay; for example, code 2 with delay 5000 becomes
        // 10000, and code 6 becomes 360000.
        when (code) {
            1004, 6 -> loadDelay = 360000
            2 -> loadDelay = 10000
        }
        setErrorDelay(message, loadDelay)
        manager?.onAgentUpdated(this)
        val tracker = contentListener
        // A banner with a tracker reports to the load listener, and other agents with a tracker
        // mark it failed. Without a tracker the ad is destroyed before the load listener is told.
        if (this is BannerAgent && tracker != null) {
            loadListener?.onLoadFailed(this)
        } else if (tracker != null) {
            tracker.markFailed(this, IllegalStateException(message))
        } else {
            com.velvovik.internal.SdkUtils.destroyAd(this)
            loadListener?.onLoadFailed(this)
        }
    }

    fun onRequestSuccess() {
        errorCode = -1
        val code = statusCode
        // Status 7 and its error text are kept, so isAdCached fails and the load is turned into
        // failure 1001.
        if (code != 7) {
            error = ""
            statusCode = 0
        }
        loadTime = com.velvovik.internal.SdkUtils.currentTime(Clock)
        startTime = 0L
        if (isAdCached()) {
            manager?.onAgentUpdated(this)
            loadListener?.onLoaded(this)
        } else {
            onRequestFailed("Loaded but not cached", 1001, -1)
        }
    }

    open fun onBannerLoaded(view: BannerView?) {
        onAdLoaded()
    }

    open fun isAdCached(): Boolean {
        return errorCode == -1 && statusCode == 0
    }

    /**
     * The manager's context is used if it is an Activity, else the current activity; when neither
     * exists the method throws ActivityNotFoundException.
     */
    fun findActivity(): Activity {
        val context = manager?.context
        val activity = context as? Activity ?: InternalServices.contextService.currentActivity()
        return activity ?: throw ActivityNotFoundException()
    }

    val context: Context
        get() {
            return manager?.context
                ?: InternalServices.contextService.applicationContext
        }

    open fun onAdLoaded() {
        SdkBase.post(ContentActionTask(this, 0, null))
    }

    fun onAdNotReadyToShow() {
        onAdFailedToShow(Error("Ad not ready"))
    }

    fun onAdFailedToLoad(code: Int) {
        // The delay -1 makes onAdFailedToLoad post through SdkBase.post.
        onAdFailedToLoad(null, code, -1)
    }

    fun onAdFailedToShow(error: Throwable) {
        SdkBase.post(ContentActionTask(this, 12, error))
    }

    fun onAdCompleted() {
        contentListener?.let {
            // The OR sets bit 4 and keeps the tracker's other state bits.
            it.state = it.state or 4
        }
    }

    open fun onAdClosed() {
        // The close task runs 200 after the callback through SdkBase.schedule.
        SdkBase.schedule(200, ContentActionTask(this, 4, null))
    }

    open fun onAdShown() {
        contentListener?.recordShown(this)
    }

    fun onAdRevenuePaid() {
        contentListener?.recordImpressionIfNeeded(this)
    }

    open fun onAdShownNotPaid() {
        // Apart from this flag, the shown path is the same as onAdShown.
        isWaitForPayments = true
        contentListener?.recordShown(this)
    }

    fun onAdClicked() {
        // Clicks with no tracker are dropped without a log or an event.
        val tracker = contentListener ?: return
        log("Click")
        tracker.sendAnalyticsEvent("Click", this)
        com.velvovik.internal.content.AdEventDispatcher(tracker.listener).dispatch(0, Unit)
    }

    fun onAdRevenuePaid(cpmValue: Double, precision: Int) {
        // The reported value is scaled by 1000 before the comparison; for example, 0.002 against a
        // cpm of 3.0 gives 2.0 < 3.0 and logs. The impression is still recorded, and non-positive
        // values are recorded as 0.0 with precision 2.
        if (cpmValue * 1000 < cpm) {
            log("Revenue is changed")
        }
        if (cpmValue > 0.0) {
            contentListener?.recordImpression(this, cpmValue, precision)
        } else {
            contentListener?.recordImpression(this, 0.0, 2)
        }
    }

    fun setFooterECPM() {
        // initManager skips a passed cpm of -0.1.
        cpm = -0.1
        setPriceAccuracy(2)
    }

    fun logAnalytics(eventName: String, content: Bundle) {
        val analytics = InternalServices.analytics
        // The event is dropped while bit 8 of the analytics flags is set.
        if ((analytics.flags and 8) == 0)
            analytics.logEvent(content, eventName)
    }

    fun log(message: String) {
        log(message, false)
    }

    fun warning(message: String) {
        // Nothing is printed without a manager, and the network info must be a NetworkInfo or the
        // cast throws.
        val manager = manager ?: return
        val info = getNetworkInfo() as NetworkInfo
        Log.println(
            Log.WARN, "CAS.AI", manager.logTag() + " [" + info.displayName() + "] " + message
        )
    }

    fun log(message: String, warning: Boolean) {
    }

    /**
     * The subclass request starts only after the base request setup.
     */
    final override fun beginRequest() {
        super.beginRequest()
        requestAd()
    }

    /**
     * Each SDK-specific callback from here on forwards to one generic handler, and subclasses may
     * override it to add handling.
     */
    open fun adClicked(ad: AppLovinAd?) {
        onAdClicked()
    }

    open fun adDisplayed(ad: AppLovinAd?) {
        onAdShown()
    }

    open fun adHidden(ad: AppLovinAd?) {
        onAdClosed()
    }

    open fun adReceived(ad: AppLovinAd?) {
        onAdLoaded()
    }

    open fun userRewardVerified(ad: AppLovinAd?, map: Map<*, *>?) {
        onAdCompleted()
    }

    open fun onAdClick(campaign: Campaign?) {
        onAdClicked()
    }

    open fun onAdClicked(info: AdInfo?) {
        onAdClicked()
    }

    open fun onAdDismissed() {
        onAdClosed()
    }

    open fun onAdFailedToLoad(message: String?, code: Int, delay: Int = -1) {
        // The arguments are wrapped in an ActionRunnable together with this agent.
        val task = ActionRunnable(this, message, code, delay)
        // A delay of exactly 0 posts through postToBackground, any other through post; SdkBase
        // runs both on the main looper.
        if (delay == 0) SdkBase.postToBackground(task)
        else SdkBase.post(task)
    }

    open fun onAdRewarded(placement: Placement?, info: AdInfo?) {
        onAdCompleted()
    }

    open fun onAdShowed() {
        onAdShown()
    }

    open fun onUserEarnedReward(item: PAGRewardItem?) {
        onAdCompleted()
    }

    open fun onAdClicked(placement: Placement?, info: AdInfo?) {
        onAdClicked()
    }

    open fun onVideoAdClicked(ids: MBridgeIds?) {
        onAdClicked()
    }

    open fun onClick(ids: MBridgeIds?) {
        onAdClicked()
    }

    open fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
        onAdClosed()
    }

    open fun onAdClicked(ids: MBridgeIds?) {
        onAdClicked()
    }

    open fun onAdDismissed(spot: InneractiveAdSpot?) {
        onAdClosed()
    }

    open fun onAdClicked(spot: InneractiveAdSpot?) {
        onAdClicked()
    }

    open fun onAdRewarded(spot: InneractiveAdSpot?) {
        onAdCompleted()
    }

    /**
     * These impression-style callbacks go to onAdRevenuePaid(), which records an impression only
     * if needed, rather than to onAdShown.
     */
    open fun onLogImpression(ids: MBridgeIds?) {
        onAdRevenuePaid()
    }

    open fun onAdShow(ids: MBridgeIds?) {
        onAdShown()
    }

    open fun onInneractiveSuccessfulAdRequest(spot: InneractiveAdSpot?) {
        onAdLoaded()
    }

    open fun onBannerClick(view: BannerView?) {
        onAdClicked()
    }

    /**
     * A banner being shown counts as an impression here, not as a show event.
     */
    open fun onBannerShown(view: BannerView?) {
        onAdRevenuePaid()
    }

    open fun onLoggingImpression(code: Int) {
        onAdRevenuePaid()
    }

    open fun onNativeAdLoaded(ad: NativeAd) {
        onAdLoaded()
    }

    open fun onUnityAdsAdLoaded(placementId: String?) {
        onAdLoaded()
    }

    open fun onUnityAdsShowClick(placementId: String?) {
        onAdClicked()
    }

    open fun onUnityAdsShowStart(placementId: String?) {
        onAdShown()
    }
}
