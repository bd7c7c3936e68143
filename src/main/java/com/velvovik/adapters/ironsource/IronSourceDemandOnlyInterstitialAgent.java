/*
 * Loads and shows an ironSource demand-only interstitial for one placement. Its callbacks go
 * through the shared IronSourceDemandOnlyInterstitialListener, which it registers with on request
 * and leaves on dispose.
 */
package com.velvovik.adapters.ironsource;

import android.app.Activity;

import com.velvovik.mediation.NetworkAgent;
import com.ironsource.environment.ContextProvider;
import com.ironsource.mediationsdk.IronSource;

public final class IronSourceDemandOnlyInterstitialAgent extends NetworkAgent {

    public IronSourceDemandOnlyInterstitialAgent(String placementId) {
        super(placementId);
        setShowWithoutNetwork(false);
    }

    @Override
    public void disposeAd() {
        super.disposeAd();
        IronSourceDemandOnlyInterstitialListener.instance.unregister(this);
    }

    @Override
    public void requestAd() {
        IronSourceDemandOnlyInterstitialListener listener = IronSourceDemandOnlyInterstitialListener.instance;
        if (!listener.register(this)) {
            return;
        }

        // An interstitial already ready for this placement is reported as loaded at once, without
        // another load.
        if (IronSource.isISDemandOnlyInterstitialReady(getPlacementId())) {
            onAdLoaded();
        } else {
            IronSource.setISDemandOnlyInterstitialListener(listener);
            Activity activity = findActivity();
            IronSource.loadISDemandOnlyInterstitial(activity, getPlacementId());
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (IronSource.isISDemandOnlyInterstitialReady(getPlacementId())) {
            // The listener is set globally on IronSource, so it is set again before showing, after
            // ironSource is pointed at the activity given to showAd.
            ContextProvider.getInstance().updateActivity(activity);
            IronSource.setISDemandOnlyInterstitialListener(IronSourceDemandOnlyInterstitialListener.instance);
            IronSource.showISDemandOnlyInterstitial(getPlacementId());
        } else {
            onAdNotReadyToShow();
        }
    }
}
