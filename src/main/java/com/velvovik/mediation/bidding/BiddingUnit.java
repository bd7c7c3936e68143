package com.velvovik.mediation.bidding;

import com.velvovik.internal.bidding.BidRequestData;
import com.velvovik.internal.bidding.BiddingHandler;
import com.velvovik.internal.mediation.NetworkInfo;
import com.velvovik.internal.mediation.WaterfallListener;
import com.velvovik.mediation.Agent;
import com.velvovik.mediation.MediationUnit;
import com.velvovik.mediation.NetworkAdapter;
import com.velvovik.mediation.NetworkAgent;
import com.velvovik.sdk.base.ScheduledTask;

/**
 * A network's bid in an auction: requestBid sets the bid's CPM, and the winner's agent loads the
 * ad the bid was for.
 */
public abstract class BiddingUnit extends MediationUnit implements WaterfallListener, Agent {
    public final int flags;
    public NetworkAgent agent;
    public double weight;
    public String requestId = "";
    public long expiresAt;
    public ScheduledTask expirationJob;

    public BiddingUnit(String placementId, int flags, NetworkInfo info) {
        super(placementId, info);
        this.flags = flags;
    }

    public abstract NetworkAgent createAgent();

    public abstract void requestBid(BidRequestData data);

    public boolean isAdCached() {
        NetworkAgent agent = this.agent;
        return agent != null && agent.isAdCached();
    }

    public final NetworkAgent getLoadedAd() {
        return agent;
    }

    public final void setLoadedAd(NetworkAgent agent) {
        this.agent = agent;
    }

    /** A bid answer: the unit's CPM is the bid. */
    public final void onBid(double cpm) {
        setCpm(cpm);
        weight = cpm;
        setStatusCode(0);
        setError("");
        if (getManager() != null) getManager().onAgentUpdated(this);
    }

    public final void failRequest(String message) {
        onRequestFailed$com_velvovik_sdk_android(message, 0, 360000);
    }

    public final void onRequestFailed$com_velvovik_sdk_android(String message, int code, int delay) {
        setErrorDelay(message, delay);
        if (getManager() != null) getManager().onAgentUpdated(this);
    }

    public final void onRequestTimeout$com_velvovik_sdk_android() {
        onRequestTimeout();
        if (getManager() != null) getManager().onAgentUpdated(this);
    }

    /** The winner's agent takes the unit's placement and price, then loads. */
    public void initAgent(NetworkAgent agent, BiddingHandler handler) {
        this.agent = agent;
        agent.initManager$com_velvovik_sdk_android(handler, getCpm(), getNetworkInfo());
    }

    public void deliverNotice(BidNotice notice) {
        notice.onComplete();
    }

    public void onBidExpired() {
        expirationJob = null;
        disposeAd();
    }

    @Override
    public void disposeAd() {
        NetworkAgent agent = this.agent;
        this.agent = null;
        if (agent != null) agent.disposeAd();
    }

    @Override
    public void onMediationInitialized(NetworkAdapter adapter) {
    }
}
