/*
 * Tracks, for each ad, whether it has been shown and whether its impression has been recorded,
 * using two bits of state so that each event is reported at most once. recordShown and
 * recordImpression build an ImpressionData from the agent, log it, pass it to
 * InternalServices.trackImpression and notify the listener through AdEventDispatcher.
 * recordImpressionIfNeeded is a guarded way into recordImpression. markFailed sets both bits, so
 * later shown or impression calls return early. sendAnalyticsEvent, apart from the state, sends an
 * analytics bundle when analytics is enabled for the agent's kind of ad.
 */
package com.velvovik.internal.content;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import android.os.Bundle;

import com.velvovik.internal.content.AdEventDispatcher;

import ads.AdImpressionListener;
import ads.AdCallback;

import com.velvovik.internal.impl.InitializationImpl;
import com.velvovik.internal.mediation.MediationAgent;
import com.velvovik.internal.services.AnalyticsService;
import com.velvovik.internal.services.InternalServices;
import com.velvovik.mediation.BannerAgent;
import com.velvovik.mediation.NetworkAgent;



/**
 * Only markFailed and onAdClosed can be overridden by subclasses; every other method is final.
 */
public abstract class AdContentTracker {
    public AdCallback listener;

    public final MediationAgent controller;

    public AdContentTracker(MediationAgent controller, AdCallback listener) {
        this.controller = controller;
        this.listener = listener;
    }

    // Bit 0x1: shown, bit 0x2: impression recorded.
    public int state;

    public final void recordImpression(NetworkAgent agent, double price, int priceAccuracy) {
        // Once bit 0x2 is set, whether by this method or by recordShown, the impression is not
        // reported again.
        if ((state & 0x2) == 0x2) return;
        state |= 0x2;

        ImpressionData impressionData = new ImpressionData(agent, price, priceAccuracy);

        agent.log("Impression: " + InternalServices.formatForPrice.format(impressionData.price));
        InternalServices.trackImpression(impressionData, impressionData.adType.name());

        AdCallback listener = this.listener;
        // Only listeners that implement AdImpressionListener receive event 6; other listeners get
        // nothing from this path.
        if (listener instanceof AdImpressionListener) {
            new AdEventDispatcher(listener).dispatch(6, impressionData);
        }
    }

    public void markFailed(NetworkAgent agent, Throwable error) {
        // Overwrites the state with both bits, so recordShown and recordImpression return at once
        // afterwards; agent and error are not used here.
        state = 0x0001 | 0x0002;
    }

    public final void sendAnalyticsEvent(String event, NetworkAgent agent) {
        // Nothing is sent when services are disabled, when the network name is empty, or when the
        // controller has no manager.
        if (InternalServices.disabled || agent.getNetwork().length() == 0) return;
        InitializationImpl init = controller.manager;
        if (init == null) return;
        String waterfall = init.settings.waterfall;

        AnalyticsService analytics = InternalServices.analytics;
        int flag;
        // "LastPage" maps to 4, banner agents to 2 and others to 1, and the event goes out only if
        // analytics.flags holds that bit; for example, flags 3 let banner and other agents through
        // but not "LastPage".
        if (areEqual(agent.getNetwork(), "LastPage"))
            flag = 4;
        else if (agent instanceof BannerAgent)
            flag = 2;
        else
            flag = 1;
        if ((analytics.flags & flag) != flag) return;

        Bundle bundle = new Bundle();
        bundle.putString("ad", agent.getAdType().name());
        bundle.putString("action", event);
        bundle.putString("adapter", agent.getNetworkInfo().getNetwork());
        if (areEqual(event, "TryShow")) {
            try {
                // Accuracy 2 reports a price of 0; otherwise it is cpm times 1000, rounded, so cpm
                // 0.75 gives 750. An error is logged, the price is left out and the rest of the
                // bundle is still sent.
                if (agent.getPriceAccuracy() == 2)
                    bundle.putLong("price", 0L);
                else
                    bundle.putLong("price", kotlin.math.MathKt.roundToLong(agent.getCpm() * 1000.0));
            } catch (Throwable e) {
                com.velvovik.internal.SdkReports.logError(e, "Analytics cpm failed: ", e);
            }
        }
        // The waterfall is added only when it is set and non-empty.
        if (waterfall != null && waterfall.length() != 0)
            bundle.putString("waterfall", waterfall);
        analytics.sendBundle(bundle, "PSV_AdEvent");
    }

    public void onAdClosed(NetworkAgent agent) {
    }

    public final void recordImpressionIfNeeded(NetworkAgent agent) {
        if ((state & 0x2) == 0x2) return;
        // Passes cpm divided by 1000 as the price, so cpm 2.5 gives 0.0025.
        recordImpression(agent, agent.getCpm() / 1000.0, agent.getPriceAccuracy());
    }

    public final void recordShown(NetworkAgent agent) {
        if ((state & 0x0001) == 0x0001) return;
        state |= 0x0001;

        ImpressionData impressionData = new ImpressionData(agent,
                agent.getCpm() / 1000.0,
                agent.getPriceAccuracy());
        if (impressionData.getCreativeIdentifier() != null) {
            agent.log("Shown creative: " + impressionData.getCreativeIdentifier());
        } else {
            agent.log("Shown");
        }

        AdEventDispatcher listener = new AdEventDispatcher(this.listener);
        // When the agent waits for payments, or the impression is already recorded, only event 5
        // is dispatched. Otherwise this method also records the impression and dispatches event 7
        // to any listener type.
        if (agent.isWaitForPayments() || (state & 0x0002) == 0x0002) {
            listener.dispatch(5, impressionData);
            return;
        }
        state |= 0x0002;

        agent.log("Impression: " + InternalServices.formatForPrice.format(impressionData.price));
        InternalServices.trackImpression(impressionData, impressionData.adType.name());

        listener.dispatch(7, impressionData);
    }
}
