/*
 * Coordinates bidding for one ad type: it owns the bidding units, the current BiddingRequestTask
 * and a load timer, and it reports to a MediationAgent controller. A bid pass runs in the task,
 * which calls onBidRequestDone after each bid so the pass is posted again. When a notice picks a
 * winner, loadWinner attaches this handler as the agent's load listener. onAgentLoaded or
 * onAgentFailed then cancels the timer, detaches the listener and hands control back to the
 * controller. The findCached methods pick the highest-CPM cached unit for display.
 */
package com.velvovik.internal.bidding;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import ads.AdSize;
import ads.AdType;

import com.velvovik.internal.mediation.MediationAgent;
import com.velvovik.internal.mediation.MediationManager;
import com.velvovik.internal.mediation.RequestTimeoutTask;
import com.velvovik.internal.mediation.WaterfallListener;
import com.velvovik.internal.services.InternalServices;
import com.velvovik.mediation.MediationUnit;
import com.velvovik.mediation.NetworkAgent;
import com.velvovik.mediation.bidding.BiddingUnit;
import com.velvovik.sdk.base.SdkBase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Comparator;


/**
 * Also serves as the comparator that BiddingRequestTask uses to order units by weight.
 */
public final class BiddingHandler implements MediationManager, WaterfallListener, Comparator<BiddingUnit> {

    public final AdType type;
    public final BiddingUnit[] units;
    public final MediationAgent controller;
    /**
     * Started in loadWinner when an agent must load, and cancelled on any load result or failure.
     */
    public final RequestTimeoutTask requestTimer;
    /**
     * The bid pass in progress; the task clears it when a full pass ends.
     */
    public BiddingRequestTask task;

    public BiddingHandler(@NotNull AdType type, @NotNull BiddingUnit[] units,
                          @NotNull MediationAgent controller) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(units, "units");
        Intrinsics.checkNotNullParameter(controller, "controller");
        this.type = type;
        this.units = units;
        this.controller = controller;
        this.requestTimer = new RequestTimeoutTask();
    }

    @Override
    public String getLogTag() {
        return controller.getTypeName() + " Bidding";
    }

    @NotNull
    @Override
    public AdType getAdType() {
        return type;
    }

    @Override
    public void onAgentLoaded(@NotNull NetworkAgent agent) {
        Intrinsics.checkNotNullParameter(agent, "agent");
        requestTimer.cancel();
        // Detaching first keeps later callbacks from this agent from reaching the handler again.
        agent.setLoadListener$com_velvovik_sdk_android(null);

        BiddingUnit from = null;
        BiddingUnit[] candidates = units;
        int size = candidates.length;
        // Finds the first unit that owns the loaded agent; if none does, no loss notices are sent.
        for (int i = 0; i < size; i++) {
            BiddingUnit unit = candidates[i];
            if (Intrinsics.areEqual(unit.agent, agent)) {
                from = unit;
                break;
            }
        }
        if (from != null) {
            // Tell the other cached bidders the price of the loaded unit
            AuctionNotice notice = new AuctionNotice(this,
                    from,
                    102,
                    from.getCpm(),
                    from.getNetwork()
            );
            notice.sendLossNotices(candidates);
        }
        // Runs whether or not an owning unit was found.
        controller.scheduleTimer();
    }

    @Override
    public int compare(BiddingUnit o1, BiddingUnit o2) {
        Intrinsics.checkNotNullParameter(o1, "o1");
        Intrinsics.checkNotNullParameter(o2, "o2");
        // Arguments are swapped for descending order: weights 1.0 and 3.0 sort as 3.0 then 1.0.
        return Double.compare(o2.weight, o1.weight);
    }

    @Override
    public void onUnitUpdated(@NotNull MediationUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        controller.notifyUnitEvent(unit);
    }

    @Override
    public void onAgentFailed(@NotNull NetworkAgent agent) {
        Intrinsics.checkNotNullParameter(agent, "agent");
        requestTimer.cancel();
        BiddingUnit from = null;
        agent.setLoadListener$com_velvovik_sdk_android(null);
        for (BiddingUnit unit : units) {
            if (Intrinsics.areEqual(unit.agent, agent)) {
                from = unit;
                break;
            }
        }
        if (from != null) {
            // Status 4 routes to the unit's timeout handling, with the unit reattached as the
            // agent's listener; any other status is recorded as a failure with the agent's error.
            if (agent.getStatusCode() == 4) {
                agent.setLoadListener$com_velvovik_sdk_android(from);
                from.onRequestTimeout$com_velvovik_sdk_android();
            } else {
                from.onRequestFailed$com_velvovik_sdk_android(
                        agent.getError(),
                        agent.getErrorCode$com_velvovik_sdk_android(), 360000);
            }
        }
        // After any failure the controller is asked for another ad.
        controller.requestAd();
    }

    @Override
    @NotNull
    public AdSize getAdSize() {
        return controller.bannerSize;
    }

    @NotNull
    @Override
    public Context getContext() {
        return controller.getContext();
    }

    public void onBidRequestDone(@NotNull BiddingUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        onUnitUpdated(unit);
        if (task != null) {
            // Posting the task again lets the pass continue with the next unit; the timeout is
            // cancelled only if it was timing this unit.
            SdkBase.post(task);
            BidRequestData data = task.requestInfo;
            if (data.isSameUnit(unit)) {
                data.cancel();
            }
        }
    }

    public void loadWinner(@NotNull BiddingUnit winner) {
        Intrinsics.checkNotNullParameter(winner, "winner");
        try {
            NetworkAgent agent = winner.agent;
            // Reuses the unit's existing agent; it only creates one when the unit has none.
            if (agent == null) agent = winner.createAgent();
            agent.setLoadListener$com_velvovik_sdk_android(this);

            if (agent.getStatusCode() == 2) {
            } else if (agent.isAdCached()) {
                // An agent that already holds an ad is treated as loaded at once, without starting
                // the timer.
                onAgentLoaded(agent);
            } else {
                winner.initAgent(agent, this);
                requestTimer.startRequest(agent);
            }
        } catch (Throwable e) {
            // Any exception, including one from createAgent, bans the winner and starts a new ad
            // request.
            requestTimer.cancel();
            controller.onUnitBanned(winner, e);
            controller.requestAd();
        }
    }

    /**
     * Returns the agent of the highest-CPM cached unit that can show right now. Without
     * connectivity, only agents that allow showing offline qualify. On equal CPM the later unit
     * wins: with cached CPM 2.0 and a next unit at 2.0, the check at 309 does not skip, so the
     * later agent replaces it.
     */
    @Nullable
    public NetworkAgent findCachedAgent() {
        boolean hasNetwork = InternalServices.connectivity.isConnected();
        NetworkAgent cached = null;
        BiddingUnit[] candidates = units;
        for (BiddingUnit unit : candidates) {
            if (!unit.isAdCached()) continue;
            if (cached != null && cached.getCpm() > unit.getCpm())
                continue;
            NetworkAgent agent = unit.agent;
            if (agent != null && agent.isAdCached()) {
                if (hasNetwork || agent.isShowWithoutNetwork()) {
                    cached = agent;
                }
            }
        }
        return cached;
    }

    /**
     * Like findCachedAgent but ignores the agent state and connectivity; on equal CPM the later
     * unit is kept.
     */
    @Nullable
    public MediationUnit findBestCachedUnit() {
        BiddingUnit cached = null;
        BiddingUnit[] candidates = units;
        for (BiddingUnit unit : candidates) {
            if (!unit.isAdCached()) continue;
            if (cached == null || !(cached.getCpm() > unit.getCpm())) {
                cached = unit;
            }
        }
        return cached;
    }

}
