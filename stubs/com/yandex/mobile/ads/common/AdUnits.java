// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): ad unit ids. An id has the form R-M-<digits>-<digits> or demo-<format>-yandex.
package com.yandex.mobile.ads.common;

public final class AdUnits {
    private AdUnits() {
    }

    /** The error a request for the id meets, or null when the id is well formed. */
    public static AdRequestError check(String adUnitId) {
        if (adUnitId != null && adUnitId.matches("R-M-\\d+-\\d+|demo-[a-z]+-yandex")) return null;
        return new AdRequestError(AdRequestError.INVALID_REQUEST, "Invalid ad unit id: " + adUnitId);
    }
}
