/*
 * Turns presenter playback events for one ad into state changes on its internal ad, timing metrics
 * and callbacks on its listener. Each event first updates state or metrics on the calling thread,
 * then posts the listener call to the UI thread, where a missing listener is skipped. The
 * show-to-display metric ends at impression, which also starts the display-to-click metric that a
 * click ends, so an impression is expected before a click.
 */
package com.vungle.ads

import com.vungle.ads.internal.AdState
import com.vungle.ads.internal.presenter.PresenterEventListener
import com.vungle.ads.internal.util.Threads

internal class PresenterAdEventListener(private val adImpl: AdImpl, private val placementId: String) :
    PresenterEventListener {
    override fun onFailure(error: VungleException) {
        // Set on this thread before the UI-thread callback is posted.
        adImpl.adInternal.adState = AdState.ERROR
        notifyFailedToPlay(adImpl, error)
    }

    override fun onAdEnd(id: String?) {
        adImpl.adInternal.adState = AdState.FINISHED
        notifyAdEnd(adImpl)
    }

    override fun onAdImpression(id: String?) {
        notifyAdImpression(adImpl)

        // Add display metric to report
        adImpl.showToDisplayMetric.markEnd()
        // Logged with the placement id given at construction, not read from the ad.
        MetricLogger.logMetric(adImpl.showToDisplayMetric, placementId, adImpl.creativeId, adImpl.eventId)
        // Started here so the click interval is measured from impression.
        adImpl.displayToClickMetric.markStart()
    }

    override fun onAdRewarded(id: String?) {
        // No-op
    }

    override fun onAdLeftApplication(id: String?) {
        notifyAdLeftApplication(adImpl)
    }

    override fun onAdClick(id: String?) {
        notifyAdClicked(adImpl)
        // Ends the interval started at impression; logged again on every click.
        adImpl.displayToClickMetric.markEnd()
        MetricLogger.logMetric(adImpl.displayToClickMetric, placementId, adImpl.creativeId, adImpl.eventId)
    }

    override fun onAdStart(id: String?) {
        adImpl.adInternal.adState = AdState.PLAYING
        notifyAdStart(adImpl)
    }

    companion object {
        private fun notifyAdClicked(adImpl: AdImpl) {
            Threads.runOnUiThread {
                adImpl.adListener?.onAdClicked(adImpl)
            }
        }

        private fun notifyFailedToPlay(adImpl: AdImpl, error: VungleException) {
            Threads.runOnUiThread {
                adImpl.adListener?.onAdFailedToPlay(adImpl, error)
            }
        }

        private fun notifyAdEnd(adImpl: AdImpl) {
            Threads.runOnUiThread {
                adImpl.adListener?.onAdEnd(adImpl)
            }
        }

        private fun notifyAdImpression(adImpl: AdImpl) {
            Threads.runOnUiThread {
                adImpl.adListener?.onAdImpression(adImpl)
            }
        }

        private fun notifyAdStart(adImpl: AdImpl) {
            Threads.runOnUiThread {
                adImpl.adListener?.onAdStart(adImpl)
            }
        }

        private fun notifyAdLeftApplication(adImpl: AdImpl) {
            Threads.runOnUiThread {
                adImpl.adListener?.onAdLeftApplication(adImpl)
            }
        }
    }
}
