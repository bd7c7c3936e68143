// Stand-in for the IronSource SDK's ad info of a loaded LevelPlay ad: auction, network, instance
// and revenue (null when the network does not tell it).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public final class AdInfo {

    private final String auctionId;
    private final String adNetwork;
    private final String instanceId;
    private final Double revenue;
    private final String encryptedCPM;

    public AdInfo(String auctionId, String adNetwork, String instanceId, Double revenue, String encryptedCPM) {
        this.auctionId = auctionId;
        this.adNetwork = adNetwork;
        this.instanceId = instanceId;
        this.revenue = revenue;
        this.encryptedCPM = encryptedCPM;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Double getRevenue() {
        return revenue;
    }

    public String getEncryptedCPM() {
        return encryptedCPM;
    }
}
