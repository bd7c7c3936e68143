// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): a show error.
package com.yandex.mobile.ads.common;

public class AdError {
    private final String description;

    public AdError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
