// Stand-in for the Yandex Mobile Ads SDK: the exception a native ad view binding throws.
package com.yandex.mobile.ads.nativeads;

public class NativeAdException extends Exception {
    public NativeAdException(String message) {
        super(message);
    }
}
