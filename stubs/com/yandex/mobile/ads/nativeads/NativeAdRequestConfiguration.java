// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): a native ad request with its targeting.
package com.yandex.mobile.ads.nativeads;

import android.location.Location;

public class NativeAdRequestConfiguration {
    public final String adUnitId;
    public final boolean loadImages;
    public final String age;
    public final String gender;
    public final Location location;

    NativeAdRequestConfiguration(Builder builder) {
        adUnitId = builder.adUnitId;
        loadImages = builder.loadImages;
        age = builder.age;
        gender = builder.gender;
        location = builder.location;
    }

    public static class Builder {
        final String adUnitId;
        boolean loadImages;
        String age;
        String gender;
        Location location;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder setShouldLoadImagesAutomatically(boolean load) {
            loadImages = load;
            return this;
        }

        public Builder setAge(String age) {
            this.age = age;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration(this);
        }
    }
}
