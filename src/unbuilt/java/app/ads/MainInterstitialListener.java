package app.ads;

import com.garretra.playground.skins.MelonModsApp;
import com.garretra.playground.skins.ui.activities.MainActivity;

import adsdk.AdInfo;
import adsdk.AdListener;
import adsdk.AdManager;

import checks.Assertions;

import functions.ZeroArgFunction;

/**
 * Failure and close take the same path. The pending activeAd callback runs, then a new ad is
 * requested, so the waiting action goes on whether or not the ad was shown.
 */
public final class MainInterstitialListener implements AdListener {
    public final MainActivity activity;

    public MainInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(AdInfo adError) {
        Assertions.checkNotNullParameter(adError, "ad");
    }

    @Override
    public final void onFailed(String message) {
        Assertions.checkNotNullParameter(message, "message");
        ZeroArgFunction callback = this.activity.activeAd;
        // This listener never clears activeAd, so the same callback runs on every failure or
        // close.
        if (callback != null) {
            callback.invoke();
        }

        AdManager manager = MelonModsApp.adManager;
        // Reload is skipped while no manager is set.
        if (manager != null) {
            manager.loadAd();
        }

    }

    @Override
    public final void onShown() {
    }
    @Override
    public final void onComplete() {
    }
    @Override
    public final void onClosed() {
        ZeroArgFunction callback = this.activity.activeAd;
        if (callback != null) {
            callback.invoke();
        }

        AdManager manager = MelonModsApp.adManager;
        if (manager != null) {
            manager.loadAd();
        }
    }
}
