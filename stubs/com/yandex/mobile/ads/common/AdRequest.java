// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): a banner request; its targeting is taken and not used.
package com.yandex.mobile.ads.common;

import android.location.Location;

import java.util.Map;

public class AdRequest {

    public static class Builder {
        public Builder setAge(String age) {
            return this;
        }

        public Builder setGender(String gender) {
            return this;
        }

        public Builder setLocation(Location location) {
            return this;
        }

        public Builder setParameters(Map<String, String> parameters) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
