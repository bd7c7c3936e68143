// Stand-in for the IronSource SDK's impression data: the shown ad's revenue.
package com.ironsource.mediationsdk.impressionData;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public final class ImpressionData {

    private final AdInfo info;

    public ImpressionData(AdInfo info) {
        this.info = info;
    }

    public Double getRevenue() {
        return info.getRevenue();
    }
}
