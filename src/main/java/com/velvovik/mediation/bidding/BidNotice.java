package com.velvovik.mediation.bidding;

import com.velvovik.internal.services.HttpResponse;

/** A win or loss notice of an auction: the code (0 win) and the clearing price. */
public abstract class BidNotice {
    public final String network;
    public final int errorCode;
    public final double price;

    public BidNotice(String network, int errorCode, double price) {
        this.network = network;
        this.errorCode = errorCode;
        this.price = price;
    }

    public abstract void onResponse(HttpResponse response);

    public abstract void onComplete();
}
