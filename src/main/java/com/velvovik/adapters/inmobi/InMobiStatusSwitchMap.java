package com.velvovik.adapters.inmobi;

import com.inmobi.ads.InMobiAdRequestStatus.StatusCode;

/**
 * The switch table of InMobiUtils.toErrorCode: the position of each status code in its cases
 * (1 no fill; 2-7 network and timing; 8-11 request and configuration; 0 not listed).
 */
final class InMobiStatusSwitchMap {
    static final int[] STATUS_CASES = new int[StatusCode.values().length];

    static {
        StatusCode[] order = {
                StatusCode.NO_FILL,
                StatusCode.NETWORK_UNREACHABLE, StatusCode.REQUEST_TIMED_OUT, StatusCode.SERVER_ERROR,
                StatusCode.REQUEST_PENDING, StatusCode.AD_ACTIVE, StatusCode.EARLY_REFRESH_REQUEST,
                StatusCode.REQUEST_INVALID, StatusCode.MISSING_REQUIRED_DEPENDENCIES,
                StatusCode.CONFIGURATION_ERROR, StatusCode.MONETIZATION_DISABLED
        };
        for (int i = 0; i < order.length; i++) {
            STATUS_CASES[order[i].ordinal()] = i + 1;
        }
    }

    private InMobiStatusSwitchMap() {
    }
}
