/*
 * Shows one fullscreen ad through a chain of choices: the controller's best ready agent, then a
 * return page, then an interstitial standing in for a rewarded ad, then a last-page ad, and
 * otherwise reports a skip with an error code. The companion field `current` holds the single flow
 * on screen, and agent callbacks are ignored unless they reach that flow. presentAgent makes the
 * flow the agent's content listener and schedules the show. onAdClosed or markFailed then call
 * reset and release, and release asks the controller to load again unless the loading mode is 5. A
 * failed show starts a new flow that keeps the same attempt value.
 */
package com.velvovik.internal.content

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.velvovik.internal.PostedPairAction
import com.velvovik.internal.integration.ReturnPage
import ads.AdType
import ads.AdCallback
import com.velvovik.internal.integration.PageAgent
import com.velvovik.internal.lastpagead.LastPageAdAgent
import com.velvovik.internal.mediation.MediationAgent
import com.velvovik.internal.mediation.NetworkInfo
import com.velvovik.internal.services.InternalServices
import com.velvovik.mediation.NetworkAgent
import com.velvovik.sdk.base.CancelableTask
import com.velvovik.sdk.base.SdkBase
import common.EmptyData
import settings.SdkSettings
import events.FixedQueue
import java.io.NotActiveException
import java.util.concurrent.atomic.AtomicLong
import com.velvovik.internal.SdkUtils
import logging.CasLog

internal class AdShowFlow(
    controller: MediationAgent,
    listener: AdCallback?
) : AdContentTracker(controller, listener) {

    /**
     * Pending events are stored here as Runnable nodes, and reset runs and empties them whenever
     * the flow ends.
     */
    private val eventQueue = FixedQueue(12)
    var agent: NetworkAgent? = null
        private set
    /**
     * Wall-clock milliseconds when show began; a later show compares its own time to this value to
     * decide whether this flow is still within its 10 second window.
     */
    var showTime = 0L
        private set

    /**
     * This value is passed to the scheduler with the show task and copied into each follow-up
     * flow, so a retry after failure or the interstitial fallback keeps it.
     */
    var attempt: Int = 0

    override fun onAdClosed(agent: NetworkAgent) {
        // Callbacks from an agent of a replaced flow stop here.
        if (this != current) return

        InternalServices.appLifecycle?.blockUntil =
            System.currentTimeMillis() + 10000L // 10 sec

        // getInterstitialDelay measures the interval from this timestamp.
        if (controller.type == AdType.Interstitial) {
            lastInterstitialTime.set(System.currentTimeMillis())
        }

        // reset runs the queued events and clears current before the listener hears of the close.
        reset()
        recordImpressionIfNeeded(agent)

        // Bit 4 of state marks completion; for interstitials, event 1 is sent whatever this bit
        // holds.
        val completed = (state and 4) == 4
        val data = EmptyData

        if (completed || controller.type == AdType.Interstitial) {
            agent.log("Completed")
            AdEventDispatcher(listener).dispatch(1, data)
        }

        agent.log("Closed")
        sendAnalyticsEvent("Closed", agent)
        AdEventDispatcher(listener).dispatch(2, data)
        release(agent)
    }

    override fun markFailed(agent: NetworkAgent, e: Throwable) {
        // The state is written before the current check, so a stale flow is also marked 3.
        state = 3
        if (this != current) return
        agent.warning("Show failed: $e")
        agent.setErrorDelay(e.message.toString(), -1)
        reset()

        sendAnalyticsEvent("Fail:$e", agent)
        // A NotActiveException does not ban the unit; every other throwable goes to onUnitBanned.
        if (e !is NotActiveException) {
            controller.onUnitBanned(agent, e)
        }
        release(agent)

        // The retry passes a null activity, so the new flow takes the activity from the
        // controller's context or the current activity.
        AdShowFlow(controller, listener).apply { attempt = this@AdShowFlow.attempt }
            .show(null)
    }

    /**
     * Event 3 is always dispatched; the analytics event is logged only when message is non-null
     * and bit 0x10 of analyticsConfig is set, e.g. a config of 0x13 logs and 0x03 does not.
     */
    fun reportSkipped(error: Int, message: String?) {
        val data = SdkUtils.errorMessage(error)

        AdEventDispatcher(listener).dispatch(3, data)

        if (message != null) {
            val analytics = InternalServices.analytics
            val formatName = controller.type.name
            if ((analytics.analyticsConfig and 0x10) == 16) {
                val params = Bundle().apply {
                    putString("ad", formatName)
                    putString("action", "ShowSkipped")
                    putString("msg", message)
                }
                analytics.logEvent(params, "CAS_Fail")
            }
        }
    }

    fun show(context: Activity?) {
        val controller = this.controller
        // Without a manager there is no callback at all.
        val init = controller.manager ?: return
        val activity: Activity
        // An explicit activity is also kept in weakContext.
        if (context != null) {
            activity = context
            controller.weakContext = context
        } else {
            activity = controller.getContext() as? Activity
                ?: InternalServices.contextService.currentActivity()
                ?: run {
                    CasLog.println(Log.ERROR, controller.typeName, ": Activity to present ads are lost")
                    reportSkipped(0, "NoContext")
                    return
                }
        }

        showTime = System.currentTimeMillis()
        val currentFlow = current
        if (currentFlow != null) {
            // Example: if the current flow began at 1000 and now is 9000, then 11000 >= 9000 and
            // this request is skipped with 2002; if now is 12000, the older flow counts as stale.
            if (currentFlow.showTime + 10000L >= showTime) {
                reportSkipped(
                    2002,
                    "Displayed:${currentFlow.agent?.network}"
                )
                return
            }
            val message = "Visible ads skipped after timeout: " + (showTime - currentFlow.showTime)
            Log.println(Log.ERROR, "CAS.AI", controller.typeName + ": " + message)
            // The stale flow is reported skipped with a null message, so no analytics event is
            // logged; this flow then goes on and later becomes current.
            currentFlow.reportSkipped(0, null)
        }

        if (InternalServices.isAppPaused()) {
            reportSkipped(2003, "AppPaused")
            return
        }
        val iAgent = controller.getBestAd()
        if (iAgent != null) {
            presentAgent(iAgent, activity)
            return
        }

        if (InternalServices.needShowAppReturn) {
            presentAgent(
                PageAgent(
                    ReturnPage(activity, init),
                    controller.waterfall,
                    NetworkInfo(
                        "LastPage",
                        if (InternalServices.connectivity.isConnected) "WithNet" else "NoNet",
                        12
                    )
                ),
                activity
            )
            return
        }
        // A null allowInterForRewarded counts as allowed; only an explicit false blocks the
        // fallback.
        if (controller.type == AdType.Rewarded &&
            SdkSettings.current.allowInterForRewarded != false
        ) {
            // The same listener is reused, so the caller gets the interstitial's events.
            val f = AdShowFlow(init.interstitialMediation, this.listener).apply {
                this.attempt = this@AdShowFlow.attempt
            }
            f.show(activity)
            return
        }
        val lastPageAd = init.lastPageAd
        if (lastPageAd != null) {
            presentAgent(
                LastPageAdAgent(
                    lastPageAd,
                    controller.waterfall,
                    NetworkInfo(
                        "LastPage",
                        if (InternalServices.connectivity.isConnected) "WithNet" else "NoNet",
                        12
                    )
                ),
                activity
            )
            return
        }

        // No content is left to present, so pending events run and current is cleared before the
        // skip is reported.
        reset()

        val waterfallNoConfig = controller.waterfall.units.isEmpty()
        val bidMgr = controller.bidding
        val biddingNoConfig = bidMgr.units.isEmpty()

        if (waterfallNoConfig && biddingNoConfig) {
            reportSkipped(6, "NoConfig")
            release(null)
            return
        }
        // This is true when the waterfall index is past its last unit, no bidding task exists and
        // the request timer is idle, so nothing is still loading; in that case the reason is NoNet
        // or NoFill instead of Loading.
        val agentsNotReady = controller.waterfall.unitIndex >= controller.waterfall.units.size
                && bidMgr.task == null && !bidMgr.requestTimer.isActive()

        if (agentsNotReady) {
            if (!InternalServices.connectivity.isConnected) {
                reportSkipped(2, "NoNet")
            } else {
                reportSkipped(1001, "NoFill")
            }
        } else {
            reportSkipped(1001, "Loading")
        }

        release(null)
    }

    /**
     * The order of setup matters: the flow is made current and the agent's listener is set before
     * the show task is scheduled, so callbacks that come back reach this flow.
     */
    private fun presentAgent(iAgent: NetworkAgent, context: Activity) {
        current = this
        agent = iAgent
        sendAnalyticsEvent("TryShow", iAgent)
        iAgent.log("Try show", true)
        iAgent.errorCode = 0
        iAgent.contentListener = this
        // Schedules the show task for the agent
        SdkBase.scheduler.schedule(attempt, PostedPairAction(18, iAgent, context))
    }

    private fun reset() {
        current = null
        agent = null
        currentJob?.cancel()
        currentJob = null
        // Run and clear all pending events
        var node = eventQueue.head
        eventQueue.head = null
        while (node != null) {
            val next = node.next
            try {
                (node.value as Runnable).run()
            } catch (e: Throwable) {
                Log.e("CAS", "From event", e)
            }
            node = next
        }
        val controller = this.controller
        val mode = SdkSettings.current.loadingMode
        // A negative loading mode counts as 2, so only an explicit 5 marks the controller state as
        // 3 with 1001.
        if ((if (mode < 0) 2 else mode) == 5) {
            controller.updateState(3, 1001)
        }
    }

    /**
     * The agent is detached, destroyed and handed back to its manager; then, unless the loading
     * mode is 5, the controller state is reset to 0 (a state of 4 is kept) and a new load is
     * requested.
     */
    private fun release(agent: NetworkAgent?) {
        agent?.run {
            contentListener = null
            SdkUtils.destroyAd(this)
            manager?.releaseAgent(this)
        }
        val mode = SdkSettings.current.loadingMode
        if ((if (mode < 0) 2 else mode) != 5) {
            val controller = this.controller
            if (controller.state != 4.toByte()) {
                controller.state = 0
            }
            controller.requestAd()
        }
    }

    companion object {
        var currentJob: CancelableTask? = null
            private set

        private var current: AdShowFlow? = null
        private val lastInterstitialTime = AtomicLong(0)

        /** Time in ms until the interstitial interval since the last one closed has passed. */
        @JvmStatic
        fun getInterstitialDelay(): Int {
            val interval = SdkSettings.current.interstitialInterval
            if (interval <= 0) return 0
            val left = lastInterstitialTime.get() + interval * 1000L - System.currentTimeMillis()
            return if (left > 0) left.toInt() else 0
        }
    }
}
