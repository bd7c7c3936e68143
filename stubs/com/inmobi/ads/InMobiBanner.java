// Stand-in for the InMobi SDK's banner view. A preload fetches the ad from the stand-in's demand
// (InMobiSdk) and reports its meta info; a load shows a plain child view and reports loaded; the
// banner's attachment to a window counts as its impression. Callbacks are posted to the main thread.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

public class InMobiBanner extends FrameLayout {

    public enum AnimationType {ANIMATION_OFF, ROTATE_HORIZONTAL_AXIS, ANIMATION_ALPHA}

    private final long placementId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BannerAdEventListener listener;
    private AdMetaInfo preloaded;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setExtras(Map<String, String> extras) {
    }

    /**
     * Ignored here, so a banner never reloads on its own, while the InMobi SDK refreshes an
     * auto-refreshing banner on a timer.
     */
    public void setEnableAutoRefresh(boolean enabled) {
    }

    public void setAnimationType(AnimationType type) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public PreloadManager getPreloadManager() {
        return new PreloadManager() {
            @Override
            public void preload() {
                AdMetaInfo info = InMobiSdk.fetch(placementId);
                main.post(() -> {
                    if (listener == null) return;
                    if (info == null) {
                        listener.onAdFetchFailed(InMobiBanner.this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
                    } else {
                        preloaded = info;
                        listener.onAdFetchSuccessful(InMobiBanner.this, info);
                    }
                });
            }

            @Override
            public void load() {
                AdMetaInfo info = preloaded;
                preloaded = null;
                finishLoad(info, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID)
                        .setCustomMessage("No preloaded ad"));
            }
        };
    }

    public void load() {
        finishLoad(InMobiSdk.fetch(placementId), new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
    }

    private void finishLoad(AdMetaInfo info, InMobiAdRequestStatus failure) {
        if (info == null) {
            main.post(() -> {
                if (listener != null) listener.onAdLoadFailed(this, failure);
            });
        } else {
            show(info);
        }
    }

    private void show(AdMetaInfo info) {
        main.post(() -> {
            // With no listener set, no ad view is put in place, though the InMobi SDK shows a
            // loaded banner whether or not a listener is set.
            if (listener == null) return;
            removeAllViews();
            View ad = new View(getContext());
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(this, new HashMap<>());
            });
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onAdLoadSucceeded(this, info);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getChildCount() > 0) listener.onAdImpression(this);
    }

    public void destroy() {
        removeAllViews();
        listener = null;
        preloaded = null;
    }
}
