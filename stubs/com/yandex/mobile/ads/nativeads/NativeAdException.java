// Stand-in for the Yandex Mobile Ads SDK: the exception a native ad view binding throws.
package com.yandex.mobile.ads.nativeads;

public class NativeAdException extends RuntimeException {
    public NativeAdException(String message) {
        super(message);
    }
}
