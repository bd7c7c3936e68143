package app.ads;

import com.garretra.playground.skins.MelonModsApp;

import adsdk.AdInfo;
import adsdk.AdListener;
import adsdk.AdManager;

import checks.Assertions;

/**
 * Only closing does anything here: it reloads the shared manager's ad. The other callbacks just
 * null-check their argument or do nothing.
 */
public final class InterstitialCloseListener implements AdListener {
    @Override
    public final void onAdLoaded(AdInfo ad) {
        Assertions.checkNotNullParameter(ad, "ad");
    }

    @Override
    public final void onFailed(String error) {
        Assertions.checkNotNullParameter(error, "message");
    }

    @Override
    public final void onShown() {
    }
    @Override
    public final void onComplete() {
    }
    @Override
    public final void onClosed() {
        AdManager manager = MelonModsApp.adManager;
        AdManager current = MelonModsApp.adManager;
        // No reload while no manager is set.
        if (current != null) {
            current.loadAd();
        }

    }
}
