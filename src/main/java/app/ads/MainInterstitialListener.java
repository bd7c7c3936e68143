package app.ads;

import com.garretra.playground.skins.MelonModsApp;
import com.garretra.playground.skins.ui.activities.MainActivity;

import ads.AdCallback;
import ads.AdImpression;
import ads.MediationManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Failure and close take the same path. The pendingAction callback runs, then a new ad is
 * requested, so the waiting action goes on whether or not the ad was shown.
 */
public final class MainInterstitialListener implements AdCallback {
    public final MainActivity activity;

    public MainInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(AdImpression ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
    }

    @Override
    public final void onFailed(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Function0 callback = this.activity.pendingAction;
        // This listener never clears pendingAction, so the same callback runs on every failure or
        // close.
        if (callback != null) {
            callback.invoke();
        }

        MediationManager manager = MelonModsApp.mediationManager;
        // Reload is skipped while no manager is set.
        if (manager != null) {
            manager.loadInterstitial();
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
        Function0 callback = this.activity.pendingAction;
        if (callback != null) {
            callback.invoke();
        }

        MediationManager manager = MelonModsApp.mediationManager;
        if (manager != null) {
            manager.loadInterstitial();
        }
    }
}
