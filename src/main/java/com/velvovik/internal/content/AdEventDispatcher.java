/*
 * Turns numbered content events into calls on one AdCallback, and keeps FullScreenAdCounter in
 * step for every listener except BannerRefreshLoop. The counter is updated before the null check,
 * so shows and closes are counted even when no listener is set.
 */
package com.velvovik.internal.content;

import ads.AdCallback;
import ads.AdImpression;
import ads.AdImpressionListener;

/**
 * Hands a content event to an ad listener: 0 clicked, 1 completed, 2 closed, 3 failed (message),
 * 5 shown, 6 impression, 7 shown with its impression.
 */
public final class AdEventDispatcher {
    private final AdCallback listener;

    public AdEventDispatcher(AdCallback listener) {
        this.listener = listener;
    }

    public final void dispatch(int event, Object data) {
        AdCallback listener = this.listener;
        // Full-screen ads on screen are counted (banner contents listen to themselves).
        if (!(listener instanceof BannerRefreshLoop)) {
            // Event 7 counts as a show, like 5. The counter never goes below zero, so a close with
            // no matching show changes nothing.
            if (event == 5 || event == 7) FullScreenAdCounter.onFullScreenShown();
            else if (event == 2) FullScreenAdCounter.onFullScreenClosed();
        }
        if (listener == null) return;
        switch (event) {
            case 1:
                listener.onComplete();
                break;
            case 2:
                listener.onClosed();
                break;
            case 3:
                // String.valueOf turns a null message into the text "null".
                listener.onFailed(String.valueOf(data));
                break;
            case 5:
                listener.onShown();
                break;
            case 6:
                // Impressions reach only listeners that also implement AdImpressionListener, and
                // data must be an AdImpression or the cast throws.
                if (listener instanceof AdImpressionListener) {
                    ((AdImpressionListener) listener).onAdRevenuePaid((AdImpression) data);
                }
                break;
            case 7:
                listener.onShown();
                if (listener instanceof AdImpressionListener) {
                    ((AdImpressionListener) listener).onAdRevenuePaid((AdImpression) data);
                }
                break;
            default:
                break;
        }
    }
}
