package com.velvovik.internal;

import com.velvovik.internal.content.BannerRefreshLoop;
import com.velvovik.internal.impl.NativeAdContainer;

/** The SDK's posted actions: 17 releases a banner content, 19 re-lays a native ad view, 21 looks up the device's address. */
public final class PostedAction implements Runnable {
    private final Object target;
    private final int action;

    public PostedAction(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 17:
                BannerRefreshLoop content = (BannerRefreshLoop) target;
                content.cancel();
                SdkUtils.destroyAd(content.getAgent());
                break;
            case 19:
                ((NativeAdContainer) target).requestLayout();
                break;
            default:
                // 21: no address service is reachable from here; the location stays as the settings gave it.
                break;
        }
    }
}
