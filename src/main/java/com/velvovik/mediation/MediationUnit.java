/*
 * Holds the state of one placement in a waterfall or an auction: its network entry, the manager it
 * reports to, status code and message, price, loaded ad object, timing and a retry time.
 * WaterfallUnit and BiddingUnit build on it. beginRequest marks a load as started, and
 * setErrorDelay records a failure with status 3 and a retry time that isRequestAllowed checks. The
 * AdImpression answers come from the unit's placement, creative id, network entry and manager.
 */
package com.velvovik.mediation;

import android.os.SystemClock;

import ads.AdImpression;
import ads.AdType;

import com.velvovik.internal.mediation.MediationManager;

/**
 * One entry of a waterfall or an auction: a network's placement with its CPM, status code
 * (1 waits for its agent, 0 ready, 2 loading, others failed) and last error.
 */
public abstract class MediationUnit implements AdImpression {
    public final String placementId;
    private NetworkData networkInfo;
    private MediationManager manager;
    private int statusCode = 1;
    private String statusMessage = "";
    /**
     * -1 until a price is set.
     */
    private double cpm = -1.0;
    private int priceAccuracy;
    private Object adInstance;
    private long loadTime;
    private long startTime;
    /**
     * 0 means no wait: requests are allowed at once.
     */
    private long retryAt;
    private String creativeIdentifier;

    public MediationUnit(String placementId, NetworkData networkInfo) {
        this.placementId = placementId;
        this.networkInfo = networkInfo;
    }

    public final String getPlacementId() {
        return placementId;
    }

    public final NetworkData getNetworkInfo() {
        return networkInfo;
    }

    public final void setNetworkInfo(NetworkData info) {
        networkInfo = info;
    }

    public final MediationManager getManager() {
        return manager;
    }

    public final void setManager(MediationManager manager) {
        this.manager = manager;
    }

    /**
     * Sets the same field as setManager. The status setter below likewise mirrors setStatusCode.
     */
    public final void setManager$com_velvovik_sdk_android(MediationManager manager) {
        this.manager = manager;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final void setStatusCode(int code) {
        statusCode = code;
    }

    public final void setStatusCode$com_velvovik_sdk_android(int code) {
        statusCode = code;
    }


    public final String getError() {
        return statusMessage;
    }

    public final void setError(String message) {
        statusMessage = message;
    }

    public double getCpm() {
        return cpm;
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public final int getPriceAccuracy() {
        return priceAccuracy;
    }

    public final void setPriceAccuracy(int accuracy) {
        priceAccuracy = accuracy;
    }

    public final Object getAdInstance() {
        return adInstance;
    }

    public final void setAdInstance(Object instance) {
        adInstance = instance;
    }

    public final long getLoadTime() {
        return loadTime;
    }

    public final void setLoadTime(long time) {
        loadTime = time;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long time) {
        startTime = time;
    }

    /** A failure keeps the unit from a new request for delay ms (-1: until the next pass). */
    public final void setErrorDelay(String message, int delay) {
        statusMessage = message;
        statusCode = 3;
        // For example, delay 10000 at elapsedRealtime 5000 gives retryAt 15000. A delay of 0 or
        // less gives 0, so the base check allows a new request right away.
        retryAt = delay > 0 ? SystemClock.elapsedRealtime() + delay : 0;
    }

    public boolean isRequestAllowed$com_velvovik_sdk_android() {
        // elapsedRealtime counts from boot, including deep sleep, so wall-clock changes do not
        // move the retry time.
        return retryAt == 0 || SystemClock.elapsedRealtime() >= retryAt;
    }

    /**
     * retryAt is left as it is. beginRequest only sets status 2, clears the message and stamps the
     * start time.
     */
    public void beginRequest() {
        statusCode = 2;
        statusMessage = "";
        startTime = SystemClock.elapsedRealtime();
    }

    public void onRequestTimeout() {
        // Status 3 with the message "Timeout" and no retry delay.
        setErrorDelay("Timeout", -1);
    }

    public void disposeAd() {
        adInstance = null;
    }

    @Override
    public AdType getAdType() {
        MediationManager manager = this.manager;
        // A unit with no manager reports Banner.
        return manager != null ? manager.getAdType() : AdType.Banner;
    }

    @Override
    public String getIdentifier() {
        return placementId;
    }

    @Override
    public String getCreativeIdentifier() {
        return creativeIdentifier;
    }

    /** The id of the loaded creative, as its network tells it. */
    public final void setCreativeIdentifier(String id) {
        creativeIdentifier = id;
    }

    @Override
    public String getNetwork() {
        // networkInfo must be non-null here, or this call throws NullPointerException.
        return networkInfo.getNetwork();
    }
}
