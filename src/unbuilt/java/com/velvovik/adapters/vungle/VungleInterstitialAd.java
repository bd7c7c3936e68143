package com.velvovik.adapters.vungle;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvovik.mediation.NetworkAgent;
import com.vungle.ads.e0_2;
import com.vungle.ads.i0_2;
import com.vungle.ads.p0_2;
import com.vungle.ads.s0_2;
import com.vungle.ads.t2_2;

/**
 * Interstitial agent that loads by ad markup and plays through the Vungle SDK. Revenue is reported
 * from onAdImpression through onAdRevenuePaid.
 */
public class VungleInterstitialAd extends NetworkAgent implements p0_2 {

    public final String adMarkup;

    public i0_2 interstitialAd;

    public VungleInterstitialAd(String id, String adMarkup) {
        super(id);
        this.adMarkup = adMarkup;
        setWaitForPayments(true);
    }

    @Override
    public final void disposeAd() {
        // Only drops the reference; the ad object receives no finish call here.
        super.disposeAd();
        interstitialAd = null;
    }

    @Override
    public final boolean isAdCached() {
        return super.isAdCached() && interstitialAd != null;
    }

    @Override
    public void requestAd() {
        // Uses the application context so the ad object does not hold the requesting context.
        Context context = getContext().getApplicationContext();
        s0_2 ad = new s0_2(context, getPlacementId(), null, 4, null);
        ad.setAdListener(this);
        ad.load(adMarkup);
        interstitialAd = ad;
    }

    @Override
    public final void showAd(@Nullable Activity activity) {
        i0_2 ad = interstitialAd;
        if (ad == null) {
            // Reports not ready instead of throwing when no ad was requested or the ad has been
            // disposed.
            onAdNotReadyToShow();
        } else {
            ad.play();
        }
    }

    // Listener implementation

    @Override
    public final void onAdLoaded(@NonNull e0_2 baseAd) {
        setCreativeIdentifier(baseAd.getCreativeId());
        onAdLoaded();
    }

    @Override
    public final void onAdClicked(@NonNull e0_2 baseAd) {
        onAdClicked();
    }

    /**
     * The start of playback counts as shown, and its end counts as closed.
     */
    @Override
    public final void onAdStart(@NonNull e0_2 baseAd) {
        onAdShown();
    }

    @Override
    public final void onAdEnd(@NonNull e0_2 baseAd) {
        onAdClosed();
    }

    @Override
    public final void onAdImpression(@NonNull e0_2 baseAd) {
        onAdRevenuePaid();
    }

    @Override
    public final void onAdFailedToLoad(@NonNull e0_2 baseAd, @NonNull t2_2 adError) {
        com.bumptech.glide.d_2.c(this, adError);
    }

    @Override
    public final void onAdFailedToPlay(@NonNull e0_2 baseAd, @NonNull t2_2 adError) {
        // Unlike load failures, play failures are routed to the show-failure callback.
        onAdFailedToShow(adError);
    }

    @Override
    public final void onAdLeftApplication(@NonNull e0_2 baseAd) {
    }

}
