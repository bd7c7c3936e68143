package com.velvovik.mediation.bidding;

import com.velvovik.internal.bidding.BidRequestData;
import com.velvovik.internal.bidding.BiddingHandler;
import com.velvovik.internal.bidding.BiddingRequestTask;
import com.velvovik.internal.mediation.MediationManager;
import com.velvovik.internal.mediation.WaterfallListener;
import com.velvovik.internal.services.InternalServices;
import com.velvovik.mediation.AdapterInitListener;
import com.velvovik.mediation.MediationUnit;
import com.velvovik.mediation.NetworkAdapter;
import com.velvovik.mediation.NetworkAgent;
import com.velvovik.mediation.NetworkData;
import com.velvovik.sdk.base.ScheduledTask;

import errors.UnsupportedTypeException;

import http.HttpRequestBuilder;

/**
 * A network's bid in an auction: requestBid asks for a bid, which the unit holds (and counts as
 * cached) until it wins, loses or expires; the winner's agent loads the ad the bid was for. Every
 * end of a bid request (bid, failure, not ready, timeout) lets the auction go on to the next unit.
 */
public abstract class BiddingUnit extends MediationUnit implements WaterfallListener, AdapterInitListener {
    /** The format flags: 1 banner, 2 interstitial, 4 rewarded, 8 native. */
    public final int flags;
    /** The format without the native flag. */
    public final int type;
    public NetworkAgent agent;
    public double weight;
    public String requestId = "";
    public long expiresAt;
    public ScheduledTask expirationJob;
    /** The bid held, null when none. */
    public BidPrice bid;
    /** The floor the settings give this unit; none (0) unless set. */
    public double floorPrice;
    /** The network that won the bid inside a mediating network (display only). */
    public String networkName;
    /** The code of the last failed bid request (0 none). */
    public int errorCode;

    public BiddingUnit(String placementId, int flags, NetworkData info) {
        super(placementId, info);
        this.flags = flags;
        this.type = flags & ~8;
    }

    /** The agent that loads the won bid; a unit that bids through its own agent has none to make. */
    public NetworkAgent createAgent() throws Exception {
        throw new UnsupportedTypeException();
    }

    public abstract void requestBid(BidRequestData data) throws Exception;

    public boolean isAdCached() {
        return bid != null;
    }

    public NetworkAgent getAgent() {
        return agent;
    }


    public final MediationManager getManager$com_velvovik_sdk_android() {
        return getManager();
    }

    /** A bid answer: the unit's CPM is the bid. */
    public final void onBid(double cpm) {
        if (bid == null) bid = new BidPrice(cpm);
        setCpm(cpm);
        weight = cpm;
        errorCode = 0;
        setStatusCode(0);
        setError("");
        onRequestDone();
    }

    public final void failRequest(String message) {
        onRequestFailed$com_velvovik_sdk_android(message, 0, 360000);
    }

    public final void onRequestFailed(String message) {
        failRequest(message);
    }

    public final void onRequestFailed$com_velvovik_sdk_android(String message, int code, int delay) {
        bid = null;
        errorCode = code;
        // As for agents: a setting error (6, 1004) waits 6 minutes, no connection (2) 10 seconds.
        if (code == 6 || code == 1004) delay = 360000;
        else if (code == 2) delay = 10000;
        setErrorDelay(message, delay);
        onRequestDone();
    }

    /** The network cannot bid yet (not initialized): no failure, the unit waits. */
    public final void onRequestNotReady(String message) {
        bid = null;
        setStatusCode(1);
        setError(message);
        onRequestDone();
    }

    public final void onRequestTimeout$com_velvovik_sdk_android() {
        onRequestTimeout();
    }

    @Override
    public void onRequestTimeout() {
        bid = null;
        super.onRequestTimeout();
        onRequestDone();
    }

    /** A unit is asked once per pass of the auction: not again after an answer without a bid. */
    @Override
    public boolean isRequestAllowed$com_velvovik_sdk_android() {
        MediationManager manager = getManager();
        BiddingRequestTask task = manager instanceof BiddingHandler ? ((BiddingHandler) manager).task : null;
        if (task != null && getStatusCode() != 0 && requestId.equals(task.requestInfo.requestId)) return false;
        return super.isRequestAllowed$com_velvovik_sdk_android();
    }

    private void onRequestDone() {
        MediationManager manager = getManager();
        if (manager instanceof BiddingHandler) ((BiddingHandler) manager).onBidRequestDone(this);
        else if (manager != null) manager.onAgentUpdated(this);
    }

    /**
     * An agent loaded to make the bid (a network that bids by loading): its bid is the unit's. The
     * agent is shown as the winner without loading again, so it carries the price.
     */
    @Override
    public void onAgentLoaded(NetworkAgent agent) {
        double price = bid != null ? bid.price : agent.getCpm();
        agent.setCpm(price);
        onBid(price);
    }

    @Override
    public void onAgentFailed(NetworkAgent agent) {
        onRequestFailed$com_velvovik_sdk_android(agent.getError(), agent.getErrorCode$com_velvovik_sdk_android(), -1);
    }

    /** The winner's agent takes the unit's placement and price, then loads. */
    public void initAgent(NetworkAgent agent, MediationManager manager) {
        this.agent = agent;
        agent.initManager$com_velvovik_sdk_android(manager, getCpm(), getNetworkInfo());
    }

    /** The CPM of a network's format as the settings give it (0 when the network is unknown). */
    public double getDefaultPrice(int type, String network) {
        NetworkAdapter adapter = InternalServices.adapterManager.findAdapter(network);
        if (adapter == null) return 0.0;
        int index = (type & 1) != 0 ? 0 : (type & 2) != 0 ? 1 : 2;
        return adapter.getAdTypeECPM$com_velvovik_sdk_android()[index];
    }

    /**
     * A bid with notice addresses gets the notice there (the clearing price and the loss reason
     * in place of the OpenRTB macros); a lost bid is dropped and its ad disposed.
     */
    public void deliverNotice(BidNotice notice) {
        BidPrice bid = this.bid;
        String url = bid == null ? null : notice.errorCode == 0 ? bid.winUrl : bid.lossUrl;
        if (notice.errorCode != 0) disposeAd();
        if (url == null || url.isEmpty()) {
            notice.onComplete();
            return;
        }
        HttpRequestBuilder request = new HttpRequestBuilder();
        request.setUrl(url.replace("${AUCTION_PRICE}", String.valueOf(notice.price))
                .replace("${AUCTION_LOSS}", String.valueOf(notice.errorCode)));
        request.executeAsync(10000, "BidNotice", notice::onResponse);
    }

    public void onBidExpired() {
        expirationJob = null;
        disposeAd();
    }

    @Override
    public void disposeAd() {
        NetworkAgent agent = this.agent;
        this.agent = null;
        bid = null;
        if (agent != null) agent.disposeAd();
    }

    @Override
    public void onMediationInitialized(NetworkAdapter adapter) {
    }
}
