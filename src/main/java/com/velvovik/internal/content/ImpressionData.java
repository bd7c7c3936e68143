/*
 * Immutable record of one ad impression built from any AdImpression, a price value and a price
 * accuracy. The constructor stores the second argument as price after scaling it by the analytics
 * price factor and rounding to six decimals, or stores zero for accuracy 2. getCpm converts back
 * by multiplying by 1000.
 */
package com.velvovik.internal.content;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import ads.AdImpression;
import ads.AdType;

import com.velvovik.internal.services.AnalyticsService;
import com.velvovik.internal.services.InternalServices;

public final class ImpressionData implements AdImpression {
    public final String identifier;

    public final int priceAccuracy;

    public final String creativeIdentifier;
    public final double price;
    public final String network;
    public final AdType adType;

    public ImpressionData(AdImpression ad, double cpm, int priceAccuracy) {
        this.adType = ad.getAdType();
        String network = ad.getNetwork();
        this.identifier = ad.getIdentifier();
        this.creativeIdentifier = ad.getCreativeIdentifier();
        this.priceAccuracy = priceAccuracy;

        double price;
        // Accuracy 2 stores 0 and ignores both the price and the factor.
        if (priceAccuracy == 2)
            price = 0.0;
        else {
            AnalyticsService analytics = InternalServices.analytics;
            int flags = analytics.flags;
            // The price factor is skipped while flag 0x80 or 0x100 is set without 0x200.
            float factor = (flags & 0x200) != 0x200 && ((flags & 0x80) == 0x80 || (flags & 0x100) == 0x100)
                    ? 1.0F : analytics.priceFactor;
            // Rounds to six decimals: 0.0012345678 with factor 1 gives rint(1234.5678) = 1235, so
            // the price is 0.001235.
            price = Math.rint(cpm * factor * 1000000.0) / 1000000.0;
        }

        this.price = price;

        // An "AdMob" impression whose identifier contains '/' is reported under the network
        // "CASExchange"; every other network name is kept.
        this.network = areEqual(network, "AdMob")
                && kotlin.text.StringsKt.contains(identifier, '/', false) ? "CASExchange" : network;
    }

    @Override
    public final AdType getAdType() {
        return adType;
    }

    @Override
    public final double getCpm() {
        // A stored price of 0.001235 gives a cpm of 1.235.
        return price * 1000.0;
    }

    @Override
    public final String getCreativeIdentifier() {
        return creativeIdentifier;
    }

    @Override
    public final String getIdentifier() {
        return identifier;
    }

    @Override
    public final String getNetwork() {
        return network;
    }
}
