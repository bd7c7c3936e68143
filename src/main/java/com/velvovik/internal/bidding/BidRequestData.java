/*
 * Holds the data for one bid request: the context, the ad size, a bid floor and a random request
 * id. BiddingRequestTask creates one per pass and sets its floor before each bid. Because it
 * extends RequestTimeoutTask, the same object also times the bid that is in flight.
 */
package com.velvovik.internal.bidding;

import android.content.Context;
import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;

import ads.AdSize;

import com.velvovik.internal.mediation.RequestTimeoutTask;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Per-request bid data. The random UUID becomes each bidding unit's requestId. bidFloor is
 * overwritten before every bid with the controller's best CPM.
 */
public final class BidRequestData extends RequestTimeoutTask {

    public final Context context;
    public final AdSize adSize;

    /**
     * Stays 0.0 until BiddingRequestTask.run copies the controller's bestCpm into it.
     */
    public double bidFloor = 0.0;
    public final String requestId;

    public BidRequestData(
            @NotNull Context context,
            @NotNull AdSize adSize) {

        this.context = context;
        this.adSize = adSize;
        String uid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uid, "randomUUID().toString()");
        this.requestId = uid;
    }

    /**
     * Writes "w" and "h" from the display metrics in pixels; the caller must already have an
     * object open in the stringer, because JSONStringer.key requires one.
     */
    public void writeScreenSize(@NotNull JSONStringer json) throws JSONException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        json.key("w").value(metrics.widthPixels);
        json.key("h").value(metrics.heightPixels);
    }
}
