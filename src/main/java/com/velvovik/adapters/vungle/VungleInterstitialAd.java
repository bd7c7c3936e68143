/*
 * Wraps a Vungle interstitial as a NetworkAgent: requestAd creates an InterstitialAd, registers
 * itself as the listener and loads the bid markup, and showAd plays it. SDK callbacks feed the
 * agent lifecycle: a load sets the creative id and reports loaded, start reports shown, end
 * reports closed, and impression reports revenue paid. Load failures go to the shared report
 * helper, and play failures become show failures.
 */
package com.velvovik.adapters.vungle;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvovik.mediation.NetworkAgent;
import com.vungle.ads.BaseAd;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.VungleError;

public class VungleInterstitialAd extends NetworkAgent implements InterstitialAdListener {

    public final String adMarkup;

    public BaseFullscreenAd interstitialAd;

    public VungleInterstitialAd(String id, String adMarkup) {
        super(id);
        this.adMarkup = adMarkup;
        setWaitForPayments(true);
    }

    @Override
    public final void disposeAd() {
        super.disposeAd();
        // Disposal only drops the reference, so afterwards isAdCached is false and showAd reports
        // not ready.
        interstitialAd = null;
    }

    @Override
    public final boolean isAdCached() {
        return super.isAdCached() && interstitialAd != null;
    }

    @Override
    public void requestAd() {
        // The ad is built from the application context rather than the agent's context itself.
        Context context = getContext().getApplicationContext();
        InterstitialAd ad = new InterstitialAd(context, getPlacementId());
        ad.setAdListener(this);
        ad.load(adMarkup);
        // The reference is stored right after loading starts, so showAd can call play before
        // onAdLoaded fires.
        interstitialAd = ad;
    }

    @Override
    public final void showAd(@Nullable Activity activity) {
        BaseFullscreenAd ad = interstitialAd;
        if (ad == null) {
            // Showing before a request, or after disposal, reports not ready instead of playing.
            onAdNotReadyToShow();
        } else {
            ad.play();
        }
    }

    // Listener implementation

    @Override
    public final void onAdLoaded(@NonNull BaseAd baseAd) {
        setCreativeIdentifier(baseAd.getCreativeId());
        onAdLoaded();
    }

    @Override
    public final void onAdClicked(@NonNull BaseAd baseAd) {
        onAdClicked();
    }

    @Override
    public final void onAdStart(@NonNull BaseAd baseAd) {
        onAdShown();
    }

    @Override
    public final void onAdEnd(@NonNull BaseAd baseAd) {
        onAdClosed();
    }

    @Override
    public final void onAdImpression(@NonNull BaseAd baseAd) {
        onAdRevenuePaid();
    }

    @Override
    public final void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
        com.velvovik.internal.SdkReports.vungleLoadFailed(this, adError);
    }

    @Override
    public final void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
        // The SDK error is passed straight through as the show failure.
        onAdFailedToShow(adError);
    }

    @Override
    public final void onAdLeftApplication(@NonNull BaseAd baseAd) {
    }

}
