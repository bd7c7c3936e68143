// Stand-in for the InMobi SDK's ad meta info: the creative id and the bid of a fetched ad.
package com.inmobi.ads;

public final class AdMetaInfo {

    private final String creativeID;
    private final double bid;

    public AdMetaInfo(String creativeID, double bid) {
        this.creativeID = creativeID;
        this.bid = bid;
    }

    public String getCreativeID() {
        return creativeID;
    }

    public double getBid() {
        return bid;
    }
}
