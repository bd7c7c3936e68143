// Stand-in for the Yandex Mobile Ads SDK (outside code that cannot be had here): an inline banner size.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {

    public static BannerAdSize inlineSize(Context context, int width, int maxHeight) {
        return new BannerAdSize();
    }
}
