// Stand-in for the InMobi SDK's interstitial. A preload fetches the ad from the stand-in's demand
// (InMobiSdk) and reports its meta info; a load reports loaded; a show reports displayed,
// impression and dismissed (nothing is drawn). Callbacks are posted to the main thread.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.Map;

public class InMobiInterstitial {

    private final long placementId;
    private final InterstitialAdEventListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdMetaInfo preloaded;
    private AdMetaInfo loaded;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Ignored here, while the InMobi SDK sends extras along with its ad request.
     */
    public void setExtras(Map<String, String> extras) {
    }

    public PreloadManager getPreloadManager() {
        return new PreloadManager() {
            @Override
            public void preload() {
                AdMetaInfo info = InMobiSdk.fetch(placementId);
                main.post(() -> {
                    if (info == null) {
                        listener.onAdFetchFailed(InMobiInterstitial.this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
                    } else {
                        preloaded = info;
                        listener.onAdFetchSuccessful(InMobiInterstitial.this, info);
                    }
                });
            }

            @Override
            public void load() {
                AdMetaInfo info = preloaded;
                preloaded = null;
                finishLoad(info, InMobiAdRequestStatus.StatusCode.REQUEST_INVALID);
            }
        };
    }

    public void load() {
        finishLoad(InMobiSdk.fetch(placementId), InMobiAdRequestStatus.StatusCode.NO_FILL);
    }

    private void finishLoad(AdMetaInfo info, InMobiAdRequestStatus.StatusCode failure) {
        main.post(() -> {
            if (info == null) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(failure));
            } else {
                loaded = info;
                listener.onAdLoadSucceeded(this, info);
            }
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void show() {
        AdMetaInfo info = loaded;
        loaded = null;
        main.post(() -> {
            if (info == null) {
                listener.onAdDisplayFailed(this);
                return;
            }
            listener.onAdDisplayed(this, info);
            listener.onAdImpression(this);
            listener.onAdDismissed(this);
        });
    }
}
