/*
 * Reacts to interstitial ad events by asking the app-wide mediation manager, when one has been
 * set, to load the next interstitial each time an ad closes. Load and failure only null-check
 * their arguments, while shown and complete do nothing.
 */
package app.ads;

import com.garretra.playground.skins.MelonModsApp;

import ads.AdImpression;
import ads.AdCallback;
import ads.MediationManager;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialCloseListener implements AdCallback {
    @Override
    public final void onAdLoaded(AdImpression ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
    }

    @Override
    public final void onFailed(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
    }

    @Override
    public final void onShown() {
    }
    @Override
    public final void onComplete() {
    }
    @Override
    public final void onClosed() {
        MediationManager current = MelonModsApp.mediationManager;
        if (current != null) {
            current.loadInterstitial();
        }

    }
}
