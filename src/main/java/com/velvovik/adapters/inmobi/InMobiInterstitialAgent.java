/*
 * Loads and shows an InMobi interstitial for one placement, either directly or through InMobi's
 * preload manager when bidding. The interstitial is built lazily by preload or
 * onRequestMainThread, which both store it in one field, so a bid preload and the later load act
 * on the same object. showAd only shows it when InMobi reports it ready.
 */
package com.velvovik.adapters.inmobi;

import android.app.Activity;
import android.content.Context;

import com.velvovik.mediation.NetworkAgent;
import com.inmobi.ads.InMobiInterstitial;

public final class InMobiInterstitialAgent extends NetworkAgent implements InMobiPreloadable {

    public final long placementId;

    public final InMobiInterstitialListener listener;

    public InMobiInterstitial interstitial;

    public InMobiInterstitialAgent(long placementId, InMobiBidding bidding) {
        super(String.valueOf(placementId));
        this.placementId = placementId;
        this.listener = new InMobiInterstitialListener(this, bidding);
        setShowWithoutNetwork(false);
    }

    @Override
    public void preload(Context context, InMobiBidding bidding) {
        InMobiInterstitial interstitial = this.interstitial;
        if (interstitial == null) {
            Activity activity = null;
            // InMobiInterstitial is built with an Activity: the given context is used when it is
            // one, otherwise findActivity supplies it.
            if (context instanceof Activity)
                activity = (Activity) context;
            if (activity == null)
                activity = findActivity();
            interstitial = new InMobiInterstitial(activity, placementId, listener);
            interstitial.setExtras(InMobiUtils.privacyExtras(getPrivacySettings()));
            this.interstitial = interstitial;
        }
        interstitial.getPreloadManager().preload();
    }

    @Override
    public void disposeAd() {
        super.disposeAd();
        // Clearing the reference makes isAdCached return false and makes the next request build a
        // new interstitial.
        interstitial = null;
    }

    @Override
    public boolean isAdCached() {
        return super.isAdCached() && interstitial != null;
    }

    @Override
    public void onRequestMainThread() {
        InMobiInterstitial interstitial = this.interstitial;
        InMobiInterstitialListener listener = this.listener;
        if (interstitial == null) {
            // Unlike preload, this path always takes the Activity from findActivity.
            interstitial = new InMobiInterstitial(findActivity(), placementId, listener);
            interstitial.setExtras(InMobiUtils.privacyExtras(getPrivacySettings()));
            this.interstitial = interstitial;
        }

        // With a bidding unit, the preload manager finishes the preload begun in preload;
        // otherwise a plain load is made.
        if (listener.bidding != null) {
            interstitial.getPreloadManager().load();
        } else {
            interstitial.load();
        }
    }

    @Override
    public void requestAd() {
        requestMainThread();
    }

    @Override
    public void showAd(Activity activity) {
        InMobiInterstitial interstitial = this.interstitial;
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
        } else {
            onAdNotReadyToShow();
        }
    }
}
