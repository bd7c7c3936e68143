package com.velvovik.mediation.bidding;

/**
 * A bid: its price (CPM) and, for a bid from an OpenRTB endpoint, the ad markup and the win and
 * loss notice addresses.
 */
public final class BidPrice {

    public final double price;
    public String adMarkup;
    public String winUrl;
    public String lossUrl;

    public BidPrice(double price) {
        this.price = price;
    }
}
