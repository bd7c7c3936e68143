// Stand-in for the InMobi SDK's entry point: init (any non-empty account id) and the ads' fetch.
// Nothing is fetched: the stand-in's demand is a table of placement id -> bid (test code fills
// it); a placement with no demand gets no fill.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.AdMetaInfo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class InMobiSdk {

    public static final Map<Long, Double> demand = new ConcurrentHashMap<>();

    public interface SdkInitializationListener {
        void onInitializationComplete(Error error);
    }

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, SdkInitializationListener listener) {
        Error error = accountId == null || accountId.isEmpty() ? new Error("Account id is empty") : null;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(error));
    }

    /** The meta info of an ad for the placement, or null when there is no demand for it. */
    public static AdMetaInfo fetch(long placementId) {
        Double bid = demand.get(placementId);
        if (bid == null) return null;
        return new AdMetaInfo(UUID.randomUUID().toString(), bid);
    }
}
