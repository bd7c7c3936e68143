/*
 * Sends the auction result for one bidding unit to other bidders and, for a winning result, starts
 * loading the winner. BiddingHandler builds a notice and calls sendLossNotices, which hands it to
 * each other unit that has a cached ad through sendNotice. onResponse and onComplete are the
 * callbacks that finish a delivery. onComplete asks the handler to load the unit only when the
 * error code is 0.
 */
package com.velvovik.internal.bidding;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.velvovik.internal.services.HttpResponse;
import com.velvovik.mediation.bidding.BidNotice;
import com.velvovik.mediation.bidding.BiddingUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuctionNotice extends BidNotice {

    /**
     * Receives loadWinner from onComplete and supplies the log tag when a delivery fails.
     */
    public final BiddingHandler handler;
    /**
     * The unit the notice is about; may be null, in which case onComplete loads nothing.
     */
    public final BiddingUnit unit;

    /**
     * Passes network, error code and price to BidNotice; the error code decides whether onComplete
     * loads a winner.
     */
    public AuctionNotice(
            @NotNull BiddingHandler handler,
            BiddingUnit unit,
            int errorCode,
            double price,
            @NotNull String network
    ) {
        super(network, errorCode, price);
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(network, "network");
        this.handler = handler;
        this.unit = unit;
    }

    @Override
    public void onResponse(@NotNull HttpResponse response) {
        try {
            if (response.getBody() == null) {
                new JSONObject()
                        .put("error", String.valueOf(response.error))
                        .put("code", response.code);
            }
            onComplete();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onComplete() {
        // BiddingHandler creates its loss notices with code 102, so for those onComplete loads
        // nothing.
        if (errorCode == 0) {
            BiddingUnit unit = this.unit;
            if (unit != null) {
                handler.loadWinner(unit);
            }
        }
    }

    public void sendNotice(@NotNull BiddingUnit unit) {
        try {
            unit.deliverNotice(this);
        } catch (Throwable e) {
            String message = "Send notice failed: " + e;
            Log.println(Log.WARN,
                    "CAS.AI", handler.getLogTag()
                            + " [" + unit.getNetworkInfo().getLabel() + "] " + message);
            onComplete();
        }
    }

    public void sendLossNotices(@NotNull BiddingUnit[] units) {
        Intrinsics.checkNotNullParameter(units, "units");
        for (BiddingUnit unit : units) {
            // Skips the unit this notice is about and every unit without a cached ad.
            if (!Intrinsics.areEqual(unit, this.unit) && unit.isAdCached()) {
                sendNotice(unit);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write "throw sneakyThrow(e)", but it
        // never returns normally.
        throw (T) thrown;
    }
}
