package com.velvovik.internal;

import android.util.Log;

/** The SDK's error log. */
public final class SdkReports {
    /** The LevelPlay banner layout that is live (one at a time across agents). */
    public static java.lang.ref.Reference liveLevelPlayBanner;

    private SdkReports() {
    }

    public static void logError(Throwable error, String message, Throwable cause) {
        Log.e("CAS.AI", message + error, cause);
    }

    /** A Vungle load failure: the SDK's code as the SDK's error code (no fill 3, not initialized 6, else 0). */
    public static void vungleLoadFailed(com.velvovik.mediation.NetworkAgent agent, com.vungle.ads.VungleError error) {
        int code = error.getCode() == com.vungle.ads.VungleError.SDK_NOT_INITIALIZED ? 6
                : error.getCode() == com.vungle.ads.VungleError.INVALID_ADM ? 3 : 0;
        agent.onAdFailedToLoad(error.getErrorMessage(), code, -1);
    }

    /** An IronSource load failure: no fill (509) is code 3, else 0. */
    public static void ironSourceLoadFailed(com.velvovik.mediation.NetworkAgent agent, com.ironsource.mediationsdk.logger.IronSourceError error) {
        int code = error.getErrorCode() == com.ironsource.mediationsdk.logger.IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW ? 3 : 0;
        agent.onAdFailedToLoad(error.getErrorMessage(), code, -1);
    }

    /** An IronSource impression: its revenue is paid (exact), or the ad's price when unknown. */
    public static void ironSourceImpression(com.velvovik.mediation.NetworkAgent agent, com.ironsource.mediationsdk.impressionData.ImpressionData data,
                         com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo info) {
        Double revenue = data.getRevenue();
        if (revenue != null && revenue > 0.0) agent.onAdRevenuePaid(revenue, 1);
        else agent.onAdRevenuePaid();
    }
}
