// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): a native ad request for a unit id (its targeting is not kept).
package com.yandex.mobile.ads.nativeads;

import android.location.Location;

public class NativeAdRequestConfiguration {
    public final String adUnitId;

    NativeAdRequestConfiguration(Builder builder) {
        adUnitId = builder.adUnitId;
    }

    public static class Builder {
        final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder setShouldLoadImagesAutomatically(boolean load) {
            return this;
        }

        public Builder setAge(String age) {
            return this;
        }

        public Builder setGender(String gender) {
            return this;
        }

        public Builder setLocation(Location location) {
            return this;
        }

        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration(this);
        }
    }
}
