// Stand-in for the InMobi SDK's entry point. Nothing is fetched: the stand-in's demand is a table
// of placement id -> bid (test code fills it); a placement with no demand gets no fill.
package com.inmobi.sdk;

import com.inmobi.ads.AdMetaInfo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class InMobiSdk {

    public static final Map<Long, Double> demand = new ConcurrentHashMap<>();

    private InMobiSdk() {
    }

    /** The meta info of an ad for the placement, or null when there is no demand for it. */
    public static AdMetaInfo fetch(long placementId) {
        Double bid = demand.get(placementId);
        if (bid == null) return null;
        return new AdMetaInfo(UUID.randomUUID().toString(), bid);
    }
}
