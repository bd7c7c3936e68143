// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): a banner request with its targeting.
package com.yandex.mobile.ads.common;

import android.location.Location;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public final String age;
    public final String gender;
    public final Location location;
    public final Map<String, String> parameters;

    AdRequest(Builder builder) {
        age = builder.age;
        gender = builder.gender;
        location = builder.location;
        parameters = builder.parameters;
    }

    public static class Builder {
        String age;
        String gender;
        Location location;
        Map<String, String> parameters = new HashMap<>();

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

        public Builder setParameters(Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
