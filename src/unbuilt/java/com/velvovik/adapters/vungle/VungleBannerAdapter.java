package com.velvovik.adapters.vungle;

import android.view.View;

import androidx.annotation.NonNull;

import com.velvovik.mediation.BannerAgent;
import com.velvovik.sdk.base.SdkBase;
import com.velvovik.sdk.nativead.NativeAdContainerView;
import com.vungle.ads.e0_2;
import com.vungle.ads.g1_2;
import com.vungle.ads.j1_2;
import com.vungle.ads.r0_2;
import com.vungle.ads.t2_2;

import java.util.Objects;

/**
 * Loads a g1_2 banner and shows it through a VungleNativeAd bound into a NativeAdContainerView.
 * This adapter is the g1_2 listener.
 */
public final class VungleBannerAdapter extends BannerAgent implements j1_2 {

    public static final int DEFAULT = 0;

    public final String adMarkup;

    public g1_2 bannerAd;
    public VungleNativeAd nativeAd;
    public View view;

    public VungleBannerAdapter(String placementId, String bid) {
        super(placementId);
        adMarkup = bid;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isAdCached() {
        // A load counts as cached only once the native wrapper has been built on the handler, not
        // as soon as the base state says so.
        return super.isAdCached() && nativeAd != null;
    }

    @Override
    public void requestAd() throws r0_2 {
        g1_2 banner = new g1_2(findActivity(), getPlacementId());
        banner.setAdListener(this);
        banner.setAdOptionsPosition(1);
        banner.load(adMarkup);
        bannerAd = banner;
    }

    @Override
    public void disposeAd() {
        super.disposeAd();

        // The native wrapper is passed to destroyMainThread, whose onDestroyMainThread override
        // calls release on it.
        destroyMainThread(nativeAd);
        nativeAd = null;
        bannerAd = null;
        view = null;
    }

    @Override
    public void onAdLoaded(@NonNull e0_2 baseAd) {
        // Callbacks for any ad other than the current bannerAd are dropped, including after
        // disposeAd has cleared it.
        if (!Objects.equals(bannerAd, baseAd)) return;
        setCreativeIdentifier(baseAd.getCreativeId());
        // The view is built later on SdkBase.handler. bannerAd is read again there because
        // disposeAd may have cleared it, and then nothing is reported.
        SdkBase.handler.post(10, () -> {
            g1_2 ad = bannerAd;
            if (ad == null) return;
            VungleNativeAd content = new VungleNativeAd(ad);
            NativeAdContainerView adView = new NativeAdContainerView(getContext());
            content.prepareView(adView);
            nativeAd = content;
            view = adView;
            onAdLoaded();
        });
    }

    @Override
    public void onAdClicked(@NonNull e0_2 baseAd) {
        onAdClicked();
    }

    @Override
    public void onAdImpression(@NonNull e0_2 baseAd) {
        onAdRevenuePaid();
    }

    @Override
    public void onDestroyMainThread(@NonNull Object adImpl) {
        super.onDestroyMainThread(adImpl);
        if (adImpl instanceof VungleNativeAd) {
            ((VungleNativeAd) adImpl).release();
        }
    }

    @Override
    public void onAdEnd(@NonNull e0_2 baseAd) {
    }

    @Override
    public void onAdFailedToLoad(@NonNull e0_2 baseAd, @NonNull t2_2 adError) {
        com.bumptech.glide.d_2.c(this, adError);
    }

    @Override
    public void onAdFailedToPlay(@NonNull e0_2 baseAd, @NonNull t2_2 adError) {
        // A play failure is reported the same way as a load failure.
        onAdFailedToLoad(baseAd, adError);
    }

    @Override
    public void onAdLeftApplication(@NonNull e0_2 baseAd) {
    }

    @Override
    public void onAdStart(@NonNull e0_2 baseAd) {
    }
}
