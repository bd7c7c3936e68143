/*
 * Applies one content change to a banner view when run. If there is an outgoing content, it is
 * detached first: run calls hideBanner on it, clears its container and posts PostedAction code 17
 * for it. If a callback is set, run then destroys or hides the view and stops. Otherwise it takes
 * next, or the view's present content, installs it (detaching any different previous content the
 * same way), clears the load-failed flag and bit 0x2 of the content's state, makes the view
 * visible and calls onBannerReady.
 */
package com.velvovik.internal.impl;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import android.view.View;

import ads.AdError;

import com.velvovik.internal.content.BannerRefreshLoop;
import com.velvovik.sdk.base.SdkBase;
import com.cleversolutions.ads.android.CASBannerView;

public final class BannerUpdateTask implements Runnable {
    public final BannerAdViewBase container;
    public final BannerRefreshLoop current;
    public final AdError callback;
    public final boolean destroyOnFail;
    public final BannerRefreshLoop next;

    // Each set bit of defaults replaces the matching argument with its default value.
    public BannerUpdateTask(BannerAdViewBase container,
                            BannerRefreshLoop current,
                            AdError callback,
                            boolean destroyOnFail,
                            BannerRefreshLoop next,
                            int defaults) {
        this.container = container;
        // Bit 1 clears current, bit 2 clears callback, bit 4 forces destroyOnFail to false and bit
        // 8 clears next; for example, defaults 9 keeps only callback and destroyOnFail.
        this.current = (defaults & 1) != 0 ? null : current;
        this.callback = (defaults & 2) != 0 ? null : callback;
        this.destroyOnFail = (defaults & 4) != 0 ? false : destroyOnFail;
        this.next = (defaults & 8) != 0 ? null : next;
    }

    @Override
    public final void run() {
        BannerAdViewBase container = this.container;
        BannerRefreshLoop current = this.current;
        if (current != null) {
            current.hideBanner(container);
            current.setContainer(null);
            SdkBase.post(new com.velvovik.internal.PostedAction(current, 17));
        }

        AdError callback = this.callback;
        if (callback != null) {
            // On failure the view is destroyed if destroyOnFail is set; otherwise it is hidden
            // only when it has an ad listener. In both cases next is ignored.
            if (this.destroyOnFail) {
                ((CASBannerView) container).destroy();
            } else if (container.getAdListener() != null) {
                ((CASBannerView) container).setVisibility(View.GONE);
            }
            return;
        }

        current = this.next;
        // With no next, the content the view already holds is shown again.
        if (current == null) current = container.adContent;

        if (current != null) {
            container.setInLoadedState$com_velvovik_sdk_android(false);
            // Content identical to the installed one is kept without being detached.
            if (!areEqual(container.adContent, current)) {
                BannerRefreshLoop old = container.adContent;
                if (old != null) {
                    old.hideBanner(container);
                    old.setContainer(null);
                    SdkBase.post(new com.velvovik.internal.PostedAction(old, 17));
                }
                container.adContent = current;
            }
            ((CASBannerView) container).loadFailed = false;
            // Bit 0x1 of the content's state is left as it was.
            current.state &= ~0x0002;
            // An error while changing visibility is logged, and onBannerReady still runs.
            try {
                if (container.getAdListener() != null) {
                    ((CASBannerView) container).setVisibility(View.VISIBLE);
                }
            } catch (Throwable e) {
                com.velvovik.internal.SdkReports.logError(e, "BannerView On Banner ready: ", e);
            }
            ((CASBannerView) container).onBannerReady();
        }
    }
}
