/*
 * Keeps one banner agent tied to its container and acts as a repeating refresh task, run through a
 * Handler passed in setHandler. The object is the agent's content and load listener as well as its
 * own AdCallback, whose callbacks are empty. Each run counts a tick and starts a new load once the
 * container's refreshInterval has been reached, unless the app is paused, the banner manager is
 * disabled or refresh is paused. The container is held weakly; when it is gone, run destroys the
 * agent. cancel clears refreshActive and removes the pending callbacks from the handler.
 */
package com.velvovik.internal.content

import android.os.Handler
import android.view.View
import java.util.concurrent.atomic.AtomicBoolean
import ads.AdCallback
import ads.AdType
import ads.AdImpression
import com.velvovik.internal.WeakRefDelegate
import com.velvovik.internal.impl.BannerAdViewBase
import com.velvovik.internal.mediation.MediationAgent
import com.velvovik.internal.mediation.WaterfallListener
import com.velvovik.internal.services.InternalServices
import com.velvovik.mediation.BannerAgent
import com.velvovik.mediation.NetworkAgent
import com.velvovik.sdk.base.CancelableTask
import com.cleversolutions.ads.android.CASBannerView
import com.velvovik.internal.SdkUtils

class BannerRefreshLoop(
    val agent: BannerAgent,
    controller: MediationAgent
) : AdContentTracker(controller, null), AdCallback, WaterfallListener, CancelableTask {

    /**
     * This count of run ticks is compared with container.refreshInterval; e.g. with an interval of
     * 30, the 30th counted tick starts a load if the container is not already loaded.
     */
    @Volatile
    private var refreshCount = 0
    val refreshActive = AtomicBoolean(false)
    private var refreshHandler: Handler? = null

    /**
     * The weak reference lets the view be collected, so run and the callbacks must check for null.
     */
    var container: BannerAdViewBase? by WeakRefDelegate<BannerAdViewBase>(null)

    init {
        agent.contentListener = this
        agent.loadListener = this
        listener = this
    }

    /**
     * cancel runs first, and the agent is paused only when its view is still visible; unlike run,
     * this path reloads only for sizeId 2.
     */
    fun hideBanner(container: BannerAdViewBase) {
        cancel()
        val agentView = agent.view
        if (agentView != null && agentView.visibility != View.GONE) {
            try {
                agent.log("Hidden ads", true)
                agent.pause()
            } catch (e: Throwable) {
                agent.warning("Exception on pause: $e")
            }
            agentView.visibility = View.GONE
        }
        try {
            container.removeAllViewsInLayout()
        } catch (e: Throwable) {
            agent.warning("Remove all child: $e")
        }
        if (agent.sizeId == 2 && agent.refreshable &&
            !container.inLoadedState && container.refreshInterval > 0 &&
            container.refreshInterval <= refreshCount
        ) {
            container.startLoad()
        }
    }

    override fun isActive(): Boolean = refreshActive.get()

    override fun onAdEnded(agent: NetworkAgent) {
        // Events from any other agent are ignored.
        if (this.agent != agent) return
        agent.log("The ad has ended, the next ad is loading")
        // The load listener is detached before refreshAd, so the ended agent no longer reports
        // loads to this loop.
        agent.loadListener = null

        container?.refreshAd(1001, true)
    }

    override fun checkBannerView() {
        val container = container
        if (container != null && container.adListener != null) {
            container as CASBannerView
        }
    }

    override fun cancel() {
        // Because of getAndSet, only the first cancel removes the callbacks and logs; later calls
        // do nothing.
        if (refreshActive.getAndSet(false)) {
            agent.log("Refresh loop canceled", true)
            refreshHandler?.removeCallbacks(this)
            refreshHandler = null
        }
    }

    override fun run() {
        val container = container
        if (container == null) {
            agent.log("Ad banner container lost")
            agent.loadListener = null
            agent.contentListener = null
            SdkUtils.destroyAd(agent)
            refreshActive.set(false)
            return
        }

        // A paused app skips the tick without counting it, just as a paused refresh does below.
        if (InternalServices.isAppPaused()) return
        if (container.manager?.isEnabled(AdType.Banner) == false) {
            agent.log("Refresh ad job canceled: Banner manager is disabled")
            container.refreshAd(1002, true)
            refreshActive.set(false)
            return
        }
        if (agent.refreshPaused.get()) return

        refreshCount++
        if (agent.sizeId != 2 && agent.refreshable &&
            !container.inLoadedState && container.refreshInterval > 0 &&
            container.refreshInterval <= refreshCount
        ) {
            container.startLoad()
        }
    }

    override fun setHandler(handler: Handler?) {
        refreshHandler = handler
    }

    override fun onAdLoaded(ad: AdImpression) {}
    override fun onFailed(message: String) {}
    override fun onShown() {}
    override fun onComplete() {}
    override fun onClosed() {}

    /**
     * The agent is loaded into the container again; any throwable is reported instead of being
     * thrown.
     */
    override fun onAgentRefresh(agent: NetworkAgent) {
        if (this.agent != agent) return
        agent.log("The ad refresh interval has been reset", true)
        try {
            container?.loadAgent(agent, controller)
        } catch (e: Throwable) {
            com.velvovik.internal.SdkReports.logError(e, "Banner refresh: ", e)
        }
    }


}
