/*
 * Logs two banner events under one tag: a load, with the network that filled it, and a failure,
 * with its message. The other three events do nothing.
 */
package app.ads;

import android.util.Log;

import ads.AdCallback;
import ads.AdImpression;

/** The main screen's banner listener: it logs what the banner reports. */
public final class BannerLogListener implements AdCallback {
    @Override
    public final void onAdLoaded(AdImpression ad) {
        Log.d("CAS.AI", "Banner loaded: " + ad.getNetwork());
    }

    @Override
    public final void onFailed(String message) {
        Log.d("CAS.AI", "Banner failed: " + message);
    }

    /**
     * Shown, complete and closed events carry nothing to log.
     */
    @Override
    public final void onShown() {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onClosed() {
    }
}
