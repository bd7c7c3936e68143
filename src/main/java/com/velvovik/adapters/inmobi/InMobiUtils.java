package com.velvovik.adapters.inmobi;

import com.velvovik.mediation.PrivacySettings;
import com.inmobi.ads.InMobiAdRequestStatus;

import java.util.HashMap;

public abstract class InMobiUtils {

    /**
     * A null error or null status code maps to 3, the same as table position 1. Positions not
     * listed fall through to 0.
     */
    public static int toErrorCode(InMobiAdRequestStatus error) {
        InMobiAdRequestStatus.StatusCode statusCode = error != null ? error.getStatusCode() : null;
        // Positions in InMobiStatusSwitchMap's table of StatusCode; -1 stands for a missing status
        switch (statusCode == null ? -1
                : InMobiStatusSwitchMap.STATUS_CASES[statusCode.ordinal()]) {
            case -1:
            case 1:
                return 3;

            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return 2;

            case 8:
            case 9:
            case 10:
            case 11:
                return 6;
        }
        return 0;
    }

    /**
     * coppa is "1" only when child-directed is exactly TRUE; false or null give "0". If building
     * fails, the result is null.
     */
    public static HashMap privacyExtras(PrivacySettings settings) {
        try {
            HashMap extras = new HashMap<>();
            extras.put("coppa", Boolean.TRUE.equals(settings.isChildDirected("InMobi")) ? "1" : "0");
            return extras;
        } catch (Throwable ignore) {
        }
        return null;
    }
}
