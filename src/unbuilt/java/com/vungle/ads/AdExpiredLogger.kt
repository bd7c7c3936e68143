package com.vungle.ads

import com.vungle.ads.internal.protos.MetricType

/**
 * Logs that an ad expired before it was played.
 */
internal class AdExpiredLogger(private val adBase: AdBase) :
    () -> Unit {
    override fun invoke() {
        // Logged with the placement, creative and event IDs read at call time.
        val metric = AdErrorMetric(MetricType.AD_EXPIRED_BEFORE_PLAY)
        MetricLogger.logMetric(metric, adBase.placementId, adBase.creativeId, adBase.eventId)
    }
}
