/*
 * Loads a Vungle native ad for a banner placement and presents it as a view. requestAd starts the
 * load with the stored markup. onAdLoaded then builds a VungleNativeAd and a NativeAdContainerView
 * in a task on the SdkBase handler, and only that task sets content and view and reports the load.
 * disposeAd hands content to destroyMainThread, whose onDestroyMainThread override releases it.
 */
package com.velvovik.adapters.vungle;

import android.view.View;

import androidx.annotation.NonNull;

import com.velvovik.mediation.BannerAgent;
import com.velvovik.sdk.base.SdkBase;
import com.velvovik.sdk.nativead.NativeAdContainerView;
import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleError;

import java.util.Objects;

/**
 * Loads a NativeAd banner and shows it through a VungleNativeAd bound into a NativeAdContainerView.
 * This adapter is the NativeAd listener.
 */
public final class VungleNativeBannerAgent extends BannerAgent implements NativeAdListener {

    public static final int DEFAULT = 0;

    /**
     * Markup passed unchanged to every load call.
     */
    public final String adMarkup;

    public NativeAd bannerAd;
    public VungleNativeAd content;
    public View view;

    public VungleNativeBannerAgent(String placementId, String adMarkup) {
        super(placementId);
        this.adMarkup = adMarkup;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isAdCached() {
        // A banner counts as cached only after the posted task in onAdLoaded has built content.
        return super.isAdCached() && content != null;
    }

    @Override
    public void requestAd() {
        NativeAd banner = new NativeAd(findActivity(), getPlacementId());
        banner.setAdListener(this);
        banner.setAdOptionsPosition(1);
        banner.load(adMarkup);
        // onAdLoaded accepts only the ad held in this field, so a callback from a replaced or
        // disposed ad is ignored.
        bannerAd = banner;
    }

    @Override
    public void disposeAd() {
        super.disposeAd();

        destroyMainThread(content);
        content = null;
        bannerAd = null;
        view = null;
    }

    @Override
    public void onAdLoaded(@NonNull BaseAd baseAd) {
        if (!Objects.equals(bannerAd, baseAd)) return;
        setCreativeIdentifier(baseAd.getCreativeId());
        SdkBase.handler.post(10, () -> {
            // The field is read again inside the task: if disposeAd ran in between, bannerAd is
            // null and nothing is built or reported.
            NativeAd ad = bannerAd;
            if (ad == null) return;
            VungleNativeAd content = new VungleNativeAd(ad);
            NativeAdContainerView adView = new NativeAdContainerView(getContext());
            content.prepareView(adView);
            this.content = content;
            view = adView;
            onAdLoaded();
        });
    }

    @Override
    public void onAdClicked(@NonNull BaseAd baseAd) {
        onAdClicked();
    }

    @Override
    public void onAdImpression(@NonNull BaseAd baseAd) {
        // The impression callback is what reports revenue paid for this network.
        onAdRevenuePaid();
    }

    @Override
    public void onDestroyMainThread(@NonNull Object adImpl) {
        super.onDestroyMainThread(adImpl);
        // Only VungleNativeAd objects are released here, which unregisters the ad's views and
        // clears its reference.
        if (adImpl instanceof VungleNativeAd) {
            ((VungleNativeAd) adImpl).release();
        }
    }

    @Override
    public void onAdEnd(@NonNull BaseAd baseAd) {
    }

    @Override
    public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
        com.velvovik.internal.SdkReports.vungleLoadFailed(this, adError);
    }

    @Override
    public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
        // Play failures are reported through the same path as load failures.
        onAdFailedToLoad(baseAd, adError);
    }

    @Override
    public void onAdLeftApplication(@NonNull BaseAd baseAd) {
    }

    @Override
    public void onAdStart(@NonNull BaseAd baseAd) {
    }
}
