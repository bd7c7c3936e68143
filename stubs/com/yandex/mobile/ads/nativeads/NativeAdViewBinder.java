// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): which views of a NativeAdView show which assets.
package com.yandex.mobile.ads.nativeads;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds which views of a NativeAdView show which assets of the ad. Unlike the public Yandex
 * builder, this stub's builder has no setters for the rating and favicon views.
 */
public class NativeAdViewBinder {
    final NativeAdView adView;
    final TextView title;
    final TextView body;
    final TextView callToAction;
    final TextView domain;
    final TextView price;
    final TextView sponsored;
    final TextView age;
    final TextView warning;
    final TextView reviewCount;
    final ImageView icon;
    final ImageView feedback;
    final MediaView media;

    NativeAdViewBinder(Builder builder) {
        adView = builder.adView;
        title = builder.title;
        body = builder.body;
        callToAction = builder.callToAction;
        domain = builder.domain;
        price = builder.price;
        sponsored = builder.sponsored;
        age = builder.age;
        warning = builder.warning;
        reviewCount = builder.reviewCount;
        icon = builder.icon;
        feedback = builder.feedback;
        media = builder.media;
    }

    public static class Builder {
        final NativeAdView adView;
        TextView title;
        TextView body;
        TextView callToAction;
        TextView domain;
        TextView price;
        TextView sponsored;
        TextView age;
        TextView warning;
        TextView reviewCount;
        ImageView icon;
        ImageView feedback;
        MediaView media;

        public Builder(NativeAdView adView) {
            this.adView = adView;
        }

        public Builder setTitleView(TextView v) { title = v; return this; }
        public Builder setBodyView(TextView v) { body = v; return this; }
        public Builder setCallToActionView(TextView v) { callToAction = v; return this; }
        public Builder setDomainView(TextView v) { domain = v; return this; }
        public Builder setPriceView(TextView v) { price = v; return this; }
        public Builder setSponsoredView(TextView v) { sponsored = v; return this; }
        public Builder setAgeView(TextView v) { age = v; return this; }
        public Builder setWarningView(TextView v) { warning = v; return this; }
        public Builder setReviewCountView(TextView v) { reviewCount = v; return this; }
        public Builder setIconView(ImageView v) { icon = v; return this; }
        public Builder setFeedbackView(ImageView v) { feedback = v; return this; }
        public Builder setMediaView(MediaView v) { media = v; return this; }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
